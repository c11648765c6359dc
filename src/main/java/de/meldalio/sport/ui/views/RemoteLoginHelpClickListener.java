/*
 * Routes clicks for the remote login help screen: variant 0 goes to the main view's help button
 * handler, and variants 1 to 4 go to per-page handlers on its HelpViewPagerAdapter, each receiving
 * the main view and the clicked view.
 */
package de.meldalio.sport.ui.views;

import android.view.View;

public final class RemoteLoginHelpClickListener implements View.OnClickListener {
    // Selects which help view click handler this listener runs
    public final int variant;

    public RemoteLoginHelpClickListener(RemoteLoginHelpMainView remoteLoginHelpMainView, int variant) {
        this.variant = variant;
        this.helpView = remoteLoginHelpMainView;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 to 3 are matched exactly, so variant 4 and any out-of-range value, such as -1 or
        // 7, end in onFourthPageClick.
        switch (this.variant) {
            case 0:
                RemoteLoginHelpMainView.onHelpButtonClick(this.helpView, view);
                return;
            case 1:
                RemoteLoginHelpMainView.HelpViewPagerAdapter.onFirstPageClick(this.helpView, view);
                return;
            case 2:
                RemoteLoginHelpMainView.HelpViewPagerAdapter.onSecondPageClick(this.helpView, view);
                return;
            case 3:
                RemoteLoginHelpMainView.HelpViewPagerAdapter.onThirdPageClick(this.helpView, view);
                return;
            default:
                RemoteLoginHelpMainView.HelpViewPagerAdapter.onFourthPageClick(this.helpView, view);
                return;
        }
    }

    public final RemoteLoginHelpMainView helpView;
}
