package de.meldalio.sport.presentation.ui.accessibility.focushelper;

import android.view.View;

import de.meldalio.sport.data.entities.keyboardnavigation.IPlayerNavigationChildItem;

/**
 * {@link View.OnFocusChangeListener} that forwards focus changes, together with the captured
 * child item and view, to {@link EventPageFocusHelper}.
 */
public final class PlayerFocusChangeListener implements View.OnFocusChangeListener {
    public final IPlayerNavigationChildItem item;
    public final View view;

    public PlayerFocusChangeListener(View view, IPlayerNavigationChildItem item) {
        this.item = item;
        this.view = view;
    }

    @Override
    public final void onFocusChange(View changedView, boolean focused) {
        // Both the captured view and the view reported by the framework are forwarded. focused is
        // true when focus is gained and false when it is lost.
        EventPageFocusHelper.onFocusChanged(item, view, changedView, focused);
    }
}
