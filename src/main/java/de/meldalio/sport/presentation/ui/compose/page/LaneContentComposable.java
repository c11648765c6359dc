/*
 * Holds a no-argument content function plus an int and forwards them, with the Composer and
 * Integer passed to invoke, to one of four composable targets chosen by variant. Variants 0 to 2
 * map to specific functions, and any other value goes to TeaserGridScreenKt.h.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.presentation.ui.compose.page.epg.EpgScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.teasergrid.TeaserGridScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LaneContentComposable implements Function2 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final Function0 content;
    public final int changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return EventLaneScreenKt.b(this.content, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return EpgScreenKt.l(this.content, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return TeaserGridScreenKt.a(this.content, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TeaserGridScreenKt.h(this.content, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * The first int becomes changed and the second the variant, so new LaneContentComposable(0, 1,
     * f) stores changed 0 and routes to EpgScreenKt.l. Transposing the two ints silently swaps the
     * target and the passed value.
     */
    public LaneContentComposable(int i, int i2, Function0 function0) {
        this.variant = i2;
        this.content = function0;
        this.changed = i;
    }
}
