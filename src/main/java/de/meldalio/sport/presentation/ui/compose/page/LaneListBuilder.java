/*
 * Supplies the content block for a lazy list. When invoked with a LazyListScope, it forwards the
 * stored lanes, lane type, items, click callback, item width, list state and context to
 * EventLaneScreenKt.h. There is one target and no variant.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LaneListBuilder implements Function1 {
    public final List lanes;
    public final EventLaneType laneType;
    public final List items;
    public final Function1 onItemClick;
    public final float itemWidth;
    public final LazyListState listState;
    public final Context context;

    @Override
    public final Object invoke(Object obj) {
        return EventLaneScreenKt.h(this.lanes, this.laneType, this.items, this.onItemClick, this.itemWidth, this.listState, this.context, (LazyListScope) obj);
    }

    /**
     * The lane type is the first constructor parameter but the second value stored and passed on.
     * The items parameter is declared as ArrayList, while the field uses the wider List type.
     */
    public LaneListBuilder(EventLaneType eventLaneType, List list, ArrayList list2, Function1 function1, float f, LazyListState lazyListState, Context context) {
        this.lanes = list;
        this.laneType = eventLaneType;
        this.items = list2;
        this.onItemClick = function1;
        this.itemWidth = f;
        this.listState = lazyListState;
        this.context = context;
    }
}
