package de.meldalio.sport.presentation.ui.accessibility.focushelper;

import de.meldalio.sport.ui.compose.player.MagentaDebugOverlayScreenKt;

import kotlin.jvm.functions.Function0;

/**
 * {@code Function0} that passes the captured {@link EventPageFocusHelper} to the
 * method chosen by {@code selector}.
 */
public final class FocusHelperInvoker implements Function0 {
    /** Selector encodes which helper method this instance dispatches to:
     *  0=navigateBottomMenu, 1=navigatePageContent,
     *  2=focusPreviousChildItem, otherwise focusNextChildItem. */
    public final int selector;
    public final EventPageFocusHelper helper;

    /**
     * The selector is final, so each instance always runs the same navigation step on the captured
     * helper.
     */
    public FocusHelperInvoker(EventPageFocusHelper helper, int selector) {
        this.selector = selector;
        this.helper = helper;
    }

    @Override
    public final Object invoke() {
        // Cases 0 and 1 call EventPageFocusHelper. Case 2 and every other value call the debug
        // overlay screen functions, which take the same helper.
        switch (selector) {
            case 0:
                return EventPageFocusHelper.navigateBottomMenu(helper);
            case 1:
                return EventPageFocusHelper.navigatePageContent(helper);
            case 2:
                return MagentaDebugOverlayScreenKt.focusPreviousChildItem(helper);
            default:
                return MagentaDebugOverlayScreenKt.focusNextChildItem(helper);
        }
    }
}
