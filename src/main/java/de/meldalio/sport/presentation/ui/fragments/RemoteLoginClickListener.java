/*
 * Serves as a View.OnClickListener for a RemoteLoginFragment, so one class can back several
 * listeners. The kind fixed at construction picks one of five static click handlers, and each
 * handler is given the fragment and the clicked view.
 */
package de.meldalio.sport.presentation.ui.fragments;

import android.view.View;

public final class RemoteLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final RemoteLoginFragment fragment;

    public RemoteLoginClickListener(RemoteLoginFragment remoteLoginFragment, int kind) {
        this.kind = kind;
        this.fragment = remoteLoginFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RemoteLoginFragment.onRetryClick(this.fragment, view);
                return;
            case 1:
                RemoteLoginFragment.onLoginClick(this.fragment, view);
                return;
            case 2:
                RemoteLoginFragment.onCancelClick(this.fragment, view);
                return;
            case 3:
                RemoteLoginFragment.onHelpClick(this.fragment, view);
                return;
            // Kinds outside 0 to 3 all reach onCloseClick. Nothing is returned, because onClick is
            // void and any result from the handler is not used.
            default:
                RemoteLoginFragment.onCloseClick(this.fragment, view);
                return;
        }
    }
}
