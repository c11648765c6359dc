/*
 * Binds a context, list state and entry list to a no-argument callback that runs one of three
 * functions with exactly those values. Variant 0 picks EventLaneScreenKt.k, 1 picks
 * FavoriteLaneScreenKt.b, and any other value picks CalendarScreenKt.d. The fields and variant
 * numbering mirror LaneFocusHandler, but these targets take no extra argument.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListState;

import de.meldalio.sport.presentation.ui.compose.program.CalendarScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LaneScrollAction implements Function0 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final Context context;
    public final LazyListState listState;
    public final List entries;

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return EventLaneScreenKt.k(this.context, this.listState, this.entries);
            case 1:
                return FavoriteLaneScreenKt.b(this.context, this.listState, this.entries);
            default:
                return CalendarScreenKt.d(this.context, this.listState, this.entries);
        }
    }

    /**
     * The parameter order (context, state, list, variant) matches LaneFocusHandler, so the same
     * values can build either object.
     */
    public LaneScrollAction(Context context, LazyListState lazyListState, List list, int i) {
        this.variant = i;
        this.context = context;
        this.listState = lazyListState;
        this.entries = list;
    }
}
