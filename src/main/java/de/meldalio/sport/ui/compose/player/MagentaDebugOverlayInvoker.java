/*
 * Holds a debug overlay view model and an event page focus helper as a Kotlin Function0 so the
 * same class can serve as two overlay handlers. Invoke hands both objects to the toggle-key
 * handler for id 0, and to the close-click handler for any other id.
 */
package de.meldalio.sport.ui.compose.player;

import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayViewModel;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.EventPageFocusHelper;

import kotlin.jvm.functions.Function0;

// Runs the debug overlay lambda body selected by lambdaId.
public final class MagentaDebugOverlayInvoker implements Function0 {

    public final int lambdaId;
    public final DebugOverlayViewModel viewModel;
    public final EventPageFocusHelper focusHelper;

    /**
     * Both objects are stored as given, and invoke always passes them in the order view model
     * first, then focus helper.
     */
    public MagentaDebugOverlayInvoker(DebugOverlayViewModel debugOverlayViewModel, EventPageFocusHelper eventPageFocusHelper, int i) {
        this.lambdaId = i;
        this.viewModel = debugOverlayViewModel;
        this.focusHelper = eventPageFocusHelper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        EventPageFocusHelper eventPageFocusHelper = this.focusHelper;
        DebugOverlayViewModel debugOverlayViewModel = this.viewModel;
        switch (i) {
            case 0:
                return MagentaDebugOverlayScreenKt.onOverlayToggleKey(debugOverlayViewModel, eventPageFocusHelper);
            default:
                return MagentaDebugOverlayScreenKt.onOverlayCloseClicked(debugOverlayViewModel, eventPageFocusHelper);
        }
    }
}
