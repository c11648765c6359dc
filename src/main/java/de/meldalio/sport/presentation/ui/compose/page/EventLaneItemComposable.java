/*
 * Captures nine lane settings and forwards them unchanged to EventLaneScreenKt.j when invoked with
 * a Composer and an Integer, which are appended after them. There is a single target, so no
 * variant field exists. The argument order in invoke follows the constructor order and must stay
 * aligned with the target's parameter list.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EventLaneItemComposable implements Function2 {
    public final EventLaneType laneType;
    public final String title;
    public final String subtitle;
    public final INavigationItem navItem;
    public final List entries;
    public final int selectedIndex;
    public final Function1 onSelect;
    public final int pageSize;
    public final int pageIndex;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed with intValue, so a null there throws
        // NullPointerException and a value that is not an Integer throws ClassCastException.
        return EventLaneScreenKt.j(this.laneType, this.title, this.subtitle, this.navItem, this.entries, this.selectedIndex, this.onSelect, this.pageSize, this.pageIndex, (Composer) obj, ((Integer) obj2).intValue());
    }

    public EventLaneItemComposable(EventLaneType eventLaneType, String str, String str2, INavigationItem iNavigationItem, List list, int i, Function1 function1, int i2, int i3) {
        this.laneType = eventLaneType;
        this.title = str;
        this.subtitle = str2;
        this.navItem = iNavigationItem;
        this.entries = list;
        this.selectedIndex = i;
        this.onSelect = function1;
        this.pageSize = i2;
        this.pageIndex = i3;
    }
}
