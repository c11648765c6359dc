/*
 * Serves six Compose content lambdas from one class. It stores four captured objects, one int and
 * an index, and invoke passes them, with the caller's Composer and Integer, to a menu, event-lane,
 * EPG, play-off or calendar function. The general constructor takes the index explicitly, while
 * three narrower constructors fix it at 1, 4 or 5 and take typed parameters. Fields are filled by
 * slot rather than by meaning, so one field carries different types for different indices, and
 * each case reorders them to fit its target's parameter list.
 */
package de.meldalio.sport.presentation.ui.compose.menu;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;

import de.meldalio.sport.data.entities.BottomMenuItem;
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem;
import de.meldalio.sport.data.entities.page.ContentGroup;
import de.meldalio.sport.data.entities.page.groupelements.ProgramElementDataDate;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper;
import de.meldalio.sport.presentation.ui.compose.page.EventLaneScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.EpgScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.playofftree.PlayOffScreenKt;
import de.meldalio.sport.presentation.ui.compose.program.CalendarScreenKt;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class MenuComposableLambda implements Function2 {
    // Selects which composable this shared lambda class forwards to.
    public final int lambdaIndex;
    public final Object first;
    /**
     * Forwarded unchanged in every case as the int just before the Composer.
     */
    public final int flags;
    public final Object second;
    public final Object third;
    /**
     * Despite its name it holds no Thread; it takes the first argument of the general constructor,
     * such as the BottomMenuItem for index 0 or the ContentGroup for 2 and 3.
     */
    public final Object thread;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.lambdaIndex) {
            case 0:
                // The target receives thread, first, second and third in that order, which matches
                // the general constructor's parameter order obj, obj2, obj3, function.
                return BottomMenuScreenKt.invokeBottomMenuItemComponent((BottomMenuItem) this.thread, (INavigationItem) this.first, (MutableStateFlow) this.second, (Function0) this.third, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return MenuScreenKt.loginComponentScopeUpdate((INavigationItem) this.first, (MutableStateFlow) this.second, (List) this.thread, (Function0) this.third, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return EventLaneScreenKt.recomposeEventLaneScreenForGroup((ContentGroup) this.thread, (FocusHelper) this.first, (Function1) this.second, (Function2) this.third, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return EpgScreenKt.recomposeEpgScreen((ContentGroup) this.thread, (FocusHelper) this.first, (Function1) this.second, (Function1) this.third, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                // Both LazyListState values travel through first and third, and first is passed
                // before third, so swapping the two constructor arguments swaps the order in which
                // they reach invokeGetSectionSelector.
                return PlayOffScreenKt.invokeGetSectionSelector((List) this.thread, (MutableStateFlow) this.second, (LazyListState) this.first, (LazyListState) this.third, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Here third holds a FocusRequester and is passed before second, unlike in the
                // other cases.
                return CalendarScreenKt.callCalendarPanelComponent((Function1) this.thread, (ProgramElementDataDate) this.first, (FocusRequester) this.third, (MutableStateFlow) this.second, this.flags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Accepts any index. Using it for 1, 4 or 5 with the argument order of the dedicated
     * constructors puts values into slots that those cases cast differently, which gives a
     * ClassCastException in invoke.
     */
    public MenuComposableLambda(Object obj, Object obj2, Object obj3, Function function, int i, int i2) {
        this.lambdaIndex = i2;
        this.thread = obj;
        this.first = obj2;
        this.second = obj3;
        this.third = function;
        this.flags = i;
    }

    /**
     * Index 1: the INavigationItem goes to first, the flow to second and the list to thread,
     * matching the parameter order of loginComponentScopeUpdate.
     */
    public MenuComposableLambda(INavigationItem iNavigationItem, MutableStateFlow mutableStateFlow, List list, Function0 function0, int i) {
        this.lambdaIndex = 1;
        this.first = iNavigationItem;
        this.second = mutableStateFlow;
        this.thread = list;
        this.third = function0;
        this.flags = i;
    }

    /**
     * Index 4: the first LazyListState goes to first and the second one to third.
     */
    public MenuComposableLambda(List list, MutableStateFlow mutableStateFlow, LazyListState lazyListState, LazyListState lazyListState2, int i) {
        this.lambdaIndex = 4;
        this.thread = list;
        this.second = mutableStateFlow;
        this.first = lazyListState;
        this.third = lazyListState2;
        this.flags = i;
    }

    /**
     * Index 5: the Function1 is stored in thread, so the calendar call receives it as its first
     * argument.
     */
    public MenuComposableLambda(Function1 function1, ProgramElementDataDate programElementDataDate, FocusRequester focusRequester, MutableStateFlow mutableStateFlow, int i) {
        this.lambdaIndex = 5;
        this.thread = function1;
        this.first = programElementDataDate;
        this.third = focusRequester;
        this.second = mutableStateFlow;
        this.flags = i;
    }
}
