/*
 * Turns a focus-change callback into a call on a function from EventLaneScreenKt,
 * FavoriteLaneScreenKt or CalendarScreenKt. Each target gets the stored context, list state and
 * entries plus the FocusState passed to invoke. Because the three share one argument shape, one
 * class serves all three, with the variant set at construction and any value other than 0 or 1
 * selecting CalendarScreenKt.c.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.focus.FocusState;

import de.meldalio.sport.presentation.ui.compose.program.CalendarScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LaneFocusHandler implements Function1 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final Context context;
    public final LazyListState listState;
    public final List entries;

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                // The argument is cast to FocusState only inside the branch, so a different object
                // type throws ClassCastException here rather than when the handler is built.
                return EventLaneScreenKt.d(this.context, this.listState, this.entries, (FocusState) obj);
            case 1:
                return FavoriteLaneScreenKt.f(this.context, this.listState, this.entries, (FocusState) obj);
            default:
                return CalendarScreenKt.c(this.context, this.listState, this.entries, (FocusState) obj);
        }
    }

    public LaneFocusHandler(Context context, LazyListState lazyListState, List list, int i) {
        this.variant = i;
        this.context = context;
        this.listState = lazyListState;
        this.entries = list;
    }
}
