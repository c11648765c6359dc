/*
 * Defers one of eight focus-wiring calls as a no-argument function object, capturing a player
 * navigation child item, an EventPageFocusHelper and a list of items. The three-argument
 * constructor fixes the selector at 4, so invoke() then always reaches wireSeekOrLiveFocus, while
 * the four-argument constructor takes the selector explicitly. invoke() passes all three captured
 * values to the chosen method and returns its result.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper;

import de.meldalio.sport.data.entities.keyboardnavigation.IPlayerNavigationChildItem;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * {@code Function0} that passes the captured child item, helper and items to the
 * {@link EventPageFocusHelper} method chosen by {@code selector}.
 */
public final class PlayerNavigationInvoker implements Function0 {
    /** Selector encodes which helper method this instance dispatches to; defaults to 4. */
    public final int selector;
    public final IPlayerNavigationChildItem item;
    public final List items;
    public final EventPageFocusHelper helper;

    /**
     * Shorthand form, equal to calling the four-argument constructor with selector 4.
     */
    public PlayerNavigationInvoker(IPlayerNavigationChildItem item, EventPageFocusHelper helper, List items) {
        this.item = item;
        this.items = items;
        this.helper = helper;
        this.selector = 4;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return EventPageFocusHelper.wireRelatedVideoFocus(item, helper, items);
            case 1:
                return EventPageFocusHelper.wireLiveMomentSeekFocus(item, helper, items);
            case 2:
                return EventPageFocusHelper.wireLiveStreamFocus(item, helper, items);
            case 3:
                return EventPageFocusHelper.wireLiveStreamFullscreenFocus(item, helper, items);
            case 4:
                return EventPageFocusHelper.wireSeekOrLiveFocus(item, helper, items);
            case 5:
                return EventPageFocusHelper.wireAudioOrRewindFocus(item, helper, items);
            case 6:
                return EventPageFocusHelper.wireAudioOrDebugFocus(item, helper, items);
            // Selector 7 and every value outside 0 to 6 reach this branch.
            default:
                return EventPageFocusHelper.wireInlineOrFullscreenFocus(item, helper, items);
        }
    }

    /**
     * Explicit-selector form: values 0 to 6 pick the named cases, and anything else picks the
     * default.
     */
    public PlayerNavigationInvoker(IPlayerNavigationChildItem item, EventPageFocusHelper helper, List items, int selector) {
        this.selector = selector;
        this.item = item;
        this.helper = helper;
        this.items = items;
    }
}
