/*
 * Wraps one untyped source in a no-argument callback, and the chosen target decides its type.
 * Variants 0 and 1 cast it to MutableStateFlow for InfoOverlayScreenKt, and any other value casts
 * it to EventPageViewModel for RelatedLaneVideoScreenKt.g. Because the constructor accepts any
 * object, a mismatch fails only at invoke, with ClassCastException.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import de.meldalio.sport.presentation.viewmodels.EventPageViewModel;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateFlowSupplier implements Function0 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final Object source;

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return InfoOverlayScreenKt.e((MutableStateFlow) this.source);
            case 1:
                return InfoOverlayScreenKt.c((MutableStateFlow) this.source);
            default:
                return RelatedLaneVideoScreenKt.g((EventPageViewModel) this.source);
        }
    }

    public StateFlowSupplier(Object obj, int i) {
        this.variant = i;
        this.source = obj;
    }
}
