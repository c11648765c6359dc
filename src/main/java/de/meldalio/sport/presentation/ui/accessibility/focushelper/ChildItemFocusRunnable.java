/*
 * Runs one of twenty focus actions on a player navigation child item. The constructor stores the
 * item and an integer selector, and run() hands the item to the matching static
 * EventPageFocusHelper method. Selectors 0 through 18 each map to their own method, and every
 * other value ends in the audio-button focus call.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper;

import de.meldalio.sport.data.entities.keyboardnavigation.CommonXMLPlayerNavigationChildItem;

/**
 * {@link Runnable} that passes the captured {@link CommonXMLPlayerNavigationChildItem} to the
 * {@link EventPageFocusHelper} focus method chosen by {@code selector}.
 */
public final class ChildItemFocusRunnable implements Runnable {
    /** Selector encodes which focus method this instance dispatches to. */
    public final int selector;
    /**
     * Passed as the only argument to every focus method; the constructor does no null check, so a
     * null item reaches the helper as given.
     */
    public final CommonXMLPlayerNavigationChildItem item;

    public ChildItemFocusRunnable(CommonXMLPlayerNavigationChildItem item, int selector) {
        this.selector = selector;
        this.item = item;
    }

    @Override
    public final void run() {
        // Each case returns right after its call, so exactly one focus method runs for each run()
        // call.
        switch (selector) {
            case 0:
                EventPageFocusHelper.focusTimeBarStart(item);
                return;
            case 1:
                EventPageFocusHelper.focusFullscreenAfterReturn(item);
                return;
            case 2:
                EventPageFocusHelper.focusInlineItem(item);
                return;
            case 3:
                EventPageFocusHelper.focusLiveStreamFullscreen(item);
                return;
            case 4:
                EventPageFocusHelper.focusPlayPauseItem(item);
                return;
            case 5:
                EventPageFocusHelper.focusPlayerContainerItem(item);
                return;
            case 6:
                EventPageFocusHelper.focusPlayerContainerAlt(item);
                return;
            case 7:
                EventPageFocusHelper.focusMinimizedContainer(item);
                return;
            case 8:
                EventPageFocusHelper.focusAudioItemXml(item);
                return;
            case 9:
                EventPageFocusHelper.focusMinimizedCloseItem(item);
                return;
            case 10:
                EventPageFocusHelper.focusPlayPauseItemAlt(item);
                return;
            case 11:
                EventPageFocusHelper.focusTimeBarItem(item);
                return;
            case 12:
                EventPageFocusHelper.focusTimeBarSeek(item);
                return;
            case 13:
                EventPageFocusHelper.focusFullscreenItem(item);
                return;
            case 14:
                EventPageFocusHelper.focusPlaybackItem(item);
                return;
            case 15:
                EventPageFocusHelper.focusMinimizedCloseButton(item);
                return;
            case 16:
                EventPageFocusHelper.focusMinimizedPlayPause(item);
                return;
            case 17:
                EventPageFocusHelper.focusTimeBarLive(item);
                return;
            case 18:
                EventPageFocusHelper.focusMinimizeButtonItem(item);
                return;
            // Catch-all: 19 and every value outside 0 to 18, negatives included, reach this call
            // rather than causing an error.
            default:
                EventPageFocusHelper.focusAudioButtonItem(item);
                return;
        }
    }
}
