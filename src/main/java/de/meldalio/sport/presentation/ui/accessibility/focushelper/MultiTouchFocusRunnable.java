/*
 * Dispatches one of seven focus actions for a multi-touch player navigation child item. The item
 * and an integer selector are captured at construction, and run() passes the item to the
 * EventPageFocusHelper method the selector picks.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper;

import de.meldalio.sport.data.entities.keyboardnavigation.MultiTouchPlayerNavigationChildItem;

/**
 * {@link Runnable} that passes the captured {@link MultiTouchPlayerNavigationChildItem} to the
 * {@link EventPageFocusHelper} focus method chosen by {@code selector}.
 */
public final class MultiTouchFocusRunnable implements Runnable {
    /** Selector encodes which focus method this instance dispatches to. */
    public final int selector;
    public final MultiTouchPlayerNavigationChildItem item;

    public MultiTouchFocusRunnable(MultiTouchPlayerNavigationChildItem item, int selector) {
        this.selector = selector;
        this.item = item;
    }

    @Override
    public final void run() {
        // Selectors 0 to 5 each have their own method, while 6 and every other value, negatives
        // included, end in focusAudioRewind. Each case returns after its single call.
        switch (selector) {
            case 0:
                EventPageFocusHelper.focusLiveIndicator(item);
                return;
            case 1:
                EventPageFocusHelper.focusRewindItem(item);
                return;
            case 2:
                EventPageFocusHelper.focusSeekButton(item);
                return;
            case 3:
                EventPageFocusHelper.focusSeekAfterLive(item);
                return;
            case 4:
                EventPageFocusHelper.focusRewindButton(item);
                return;
            case 5:
                EventPageFocusHelper.focusLiveButton(item);
                return;
            default:
                EventPageFocusHelper.focusAudioRewind(item);
                return;
        }
    }
}
