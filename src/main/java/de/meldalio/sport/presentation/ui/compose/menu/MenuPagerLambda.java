/*
 * Serves three Compose content lambdas: a side sub-menu entry, an event-lane panel row and a
 * teaser grid slider. Each has its own constructor that fixes lambdaIndex. Captured values are
 * kept in generic slots plus a List, an int value and int flags. invoke casts the slots back for
 * the selected target and appends the caller's Composer and Integer.
 */
package de.meldalio.sport.presentation.ui.compose.menu;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.SideSubMenuItem;
import de.meldalio.sport.data.entities.keyboardnavigation.IChildNavigationItem;
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.MenuFocusHelper;
import de.meldalio.sport.presentation.ui.compose.page.EventLaneScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.EventLaneType;
import de.meldalio.sport.presentation.ui.compose.page.teasergrid.TeaserGridSliderComponentKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class MenuPagerLambda implements Function2 {
    // Selects which composable this shared lambda class forwards to.
    public final int lambdaIndex;
    public final Object first;
    /**
     * Holds a Function1 for indices 0 and 1 but a second List for index 2, which is why it is
     * typed Object.
     */
    public final Object function;
    public final List list;
    public final Object second;
    public final Object third;
    /**
     * Its position varies: it is the third argument for index 0, the sixth for index 1 and the
     * first for index 2.
     */
    public final int value;
    public final int flags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.lambdaIndex) {
            case 0:
                return MenuScreenKt.subComponentScopeUpdate((SideSubMenuItem) this.first, (MenuFocusHelper) this.second, this.value, this.list, (MutableStateFlow) this.third, (Function1) this.function, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return EventLaneScreenKt.recomposeEventLanePanelRow((EventLaneType) this.first, this.list, (String) this.second, (INavigationItem) this.third, (Function1) this.function, this.value, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Here list and function are two separate Lists; swapping them in the constructor
                // swaps their order in the slider call with no cast failure, because both are
                // treated as List.
                return TeaserGridSliderComponentKt.recomposeTeaserGridSliderComponent(this.value, (PagerState) this.first, (IChildNavigationItem) this.second, this.list, (List) this.function, (MutableStateFlow) this.third, this.flags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Fills every slot that case 0 reads, with third carrying the MutableStateFlow.
     */
    public MenuPagerLambda(SideSubMenuItem sideSubMenuItem, MenuFocusHelper menuFocusHelper, int i, List list, MutableStateFlow mutableStateFlow, Function1 function1, int i2) {
        this.lambdaIndex = 0;
        this.first = sideSubMenuItem;
        this.second = menuFocusHelper;
        this.value = i;
        this.list = list;
        this.third = mutableStateFlow;
        this.function = function1;
        this.flags = i2;
    }

    public MenuPagerLambda(EventLaneType eventLaneType, List list, String str, INavigationItem iNavigationItem, Function1 function1, int i, int i2) {
        this.lambdaIndex = 1;
        this.first = eventLaneType;
        this.list = list;
        this.second = str;
        this.third = iNavigationItem;
        this.function = function1;
        this.value = i;
        this.flags = i2;
    }

    /**
     * list2 is stored in function, so it reaches the slider as the fifth argument, right after
     * list.
     */
    public MenuPagerLambda(int i, PagerState pagerState, IChildNavigationItem iChildNavigationItem, List list, List list2, MutableStateFlow mutableStateFlow, int i2) {
        this.lambdaIndex = 2;
        this.value = i;
        this.first = pagerState;
        this.second = iChildNavigationItem;
        this.list = list;
        this.function = list2;
        this.third = mutableStateFlow;
        this.flags = i2;
    }
}
