/*
 * Forwards every key event to RemoteLoginFragment.onKeyPressed together with the stored kind and
 * LinearLayout, so all per-kind behaviour lives in that method. Its boolean result tells Android
 * whether the key event was consumed.
 */
package de.meldalio.sport.presentation.ui.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public final class RemoteLoginKeyListener implements View.OnKeyListener {
    public final int kind;
    public final LinearLayout layout;

    public RemoteLoginKeyListener(LinearLayout linearLayout, int kind) {
        this.kind = kind;
        this.layout = linearLayout;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return RemoteLoginFragment.onKeyPressed(this.kind, this.layout, view, keyCode, keyEvent);
    }
}
