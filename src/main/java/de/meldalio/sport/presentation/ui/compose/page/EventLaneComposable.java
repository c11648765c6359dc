/*
 * Packs the arguments for one of two composable lane functions into a Function2 that is invoked
 * with a Composer and an Integer. Both targets receive the same five stored values in the same
 * order, followed by the Composer and the unboxed int. The target is fixed by the constructor that
 * built the object, not by a number the caller passes.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper;
import de.meldalio.sport.presentation.ui.compose.program.ProgramScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EventLaneComposable implements Function2 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final FocusHelper focusHelper;
    public final int position;
    public final List items;
    public final Function1 onSelect;
    public final int flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return EventLaneScreenKt.i(this.focusHelper, this.position, this.items, this.onSelect, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            // Only variant 1 reaches this branch, since neither constructor sets any other value.
            default:
                return ProgramScreenKt.c(this.focusHelper, this.position, this.items, this.onSelect, this.flags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Taking the list first selects variant 0, while the other constructor takes the focus helper
     * first and selects variant 1, so reordering the arguments at a call site changes which target
     * runs.
     */
    public EventLaneComposable(List list, FocusHelper focusHelper, int i, Function1 function1, int i2) {
        this.variant = 0;
        this.items = list;
        this.focusHelper = focusHelper;
        this.position = i;
        this.onSelect = function1;
        this.flags = i2;
    }

    public EventLaneComposable(FocusHelper focusHelper, int i, List list, Function1 function1, int i2) {
        this.variant = 1;
        this.focusHelper = focusHelper;
        this.position = i;
        this.items = list;
        this.onSelect = function1;
        this.flags = i2;
    }
}
