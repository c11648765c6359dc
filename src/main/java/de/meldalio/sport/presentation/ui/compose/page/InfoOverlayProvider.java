/*
 * Wraps a stored no-argument action and, on invoke, hands it to one of three targets picked by
 * variant. Variants 0 and 1 select specific functions, and every other value, such as 2 or -1,
 * falls through to StandingsPageScreenKt.k.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import kotlin.jvm.functions.Function0;

public final class InfoOverlayProvider implements Function0 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final Function0 action;

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return InfoOverlayScreenKt.d(this.action);
            case 1:
                return StandingsPageScreenKt.h(this.action);
            default:
                return StandingsPageScreenKt.k(this.action);
        }
    }

    public InfoOverlayProvider(Function0 function0, int i) {
        this.variant = i;
        this.action = function0;
    }
}
