/*
 * Defers one of fifteen focus-wiring calls for a player navigation child item as a no-argument
 * function object. The constructor captures the item, a list of items and an integer selector.
 * invoke() passes both captured values to the EventPageFocusHelper wire method the selector names
 * and returns that method's result unchanged, so callers receive whatever the chosen method
 * returns.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper;

import de.meldalio.sport.data.entities.keyboardnavigation.IPlayerNavigationChildItem;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * {@code Function0} that passes the captured child item and items to the
 * {@link EventPageFocusHelper} method chosen by {@code selector}.
 */
public final class PlayerChildInvoker implements Function0 {
    /** Selector encodes which helper method this instance dispatches to:
     *  0=wireFullscreenFocus, 1=wireTimeBarStartFocus, 2=wireReturnFocus,
     *  3=wireTimeBarFocus, 4=wirePlayPauseFocus, 5=wireRewindFocus,
     *  6=wireRewindButtonFocus, 7=wireDebugFocus, 8=wireDebugComposeFocus,
     *  9=wireMinimizeFocus, 10=wirePlayPauseOnly, 11=wireMinimizedCloseFocus,
     *  12=wireMinimizedContainerFocus, 13=wireMinimizedPlayPauseFocus,
     *  otherwise wireMinimizedCloseOnly. */
    public final int selector;
    public final IPlayerNavigationChildItem item;
    /**
     * A raw List passed along untouched as the second argument to every target; its element type
     * is not checked here.
     */
    public final List items;

    /**
     * The selector comes last in the argument list but is stored first. There is no range check,
     * so any int is accepted and out-of-range values go to the default branch.
     */
    public PlayerChildInvoker(IPlayerNavigationChildItem item, List items, int selector) {
        this.selector = selector;
        this.item = item;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 13 are explicit, and 14 and any other value, negatives included, take the
        // default branch. A further target therefore needs its own case placed before default.
        switch (selector) {
            case 0:
                return EventPageFocusHelper.wireFullscreenFocus(item, items);
            case 1:
                return EventPageFocusHelper.wireTimeBarStartFocus(item, items);
            case 2:
                return EventPageFocusHelper.wireReturnFocus(item, items);
            case 3:
                return EventPageFocusHelper.wireTimeBarFocus(item, items);
            case 4:
                return EventPageFocusHelper.wirePlayPauseFocus(item, items);
            case 5:
                return EventPageFocusHelper.wireRewindFocus(item, items);
            case 6:
                return EventPageFocusHelper.wireRewindButtonFocus(item, items);
            case 7:
                return EventPageFocusHelper.wireDebugFocus(item, items);
            case 8:
                return EventPageFocusHelper.wireDebugComposeFocus(item, items);
            case 9:
                return EventPageFocusHelper.wireMinimizeFocus(item, items);
            case 10:
                return EventPageFocusHelper.wirePlayPauseOnly(item, items);
            case 11:
                return EventPageFocusHelper.wireMinimizedCloseFocus(item, items);
            case 12:
                return EventPageFocusHelper.wireMinimizedContainerFocus(item, items);
            case 13:
                return EventPageFocusHelper.wireMinimizedPlayPauseFocus(item, items);
            default:
                return EventPageFocusHelper.wireMinimizedCloseOnly(item, items);
        }
    }
}
