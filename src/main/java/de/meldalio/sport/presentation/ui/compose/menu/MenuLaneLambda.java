/*
 * Serves six Compose content lambdas that each need three objects and two ints: a menu side
 * switch, three event-lane or EPG header variants and two panel icons. invoke casts the stored
 * objects for the chosen index and passes them, with value, flags and the caller's Composer and
 * Integer, to the matching function. The two constructors differ in parameter order and in typing
 * the second and third slots as FocusHelper and Function1.
 */
package de.meldalio.sport.presentation.ui.compose.menu;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.SideSwitchMenuItem;
import de.meldalio.sport.data.entities.extension.nested.TeaserGridPanelViewTyp;
import de.meldalio.sport.data.entities.extension.nested.event.EventState;
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem;
import de.meldalio.sport.data.entities.nested.NestedEvent;
import de.meldalio.sport.data.entities.nested.NestedTeamEvent;
import de.meldalio.sport.data.entities.page.groupelements.ProgramElementDataTimeSlots;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.MenuFocusHelper;
import de.meldalio.sport.presentation.ui.compose.page.EventLaneScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgHeaderComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelIconComponentKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MenuLaneLambda implements Function2 {
    // Selects which composable this shared lambda class forwards to.
    public final int lambdaIndex;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Its position varies: it goes before third for cases 0 and 2 and after it for cases 1, 3, 4
     * and the default.
     */
    public final int value;
    /**
     * Passed in every case as the last captured argument, just before the Composer.
     */
    public final int flags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.lambdaIndex) {
            case 0:
                return MenuScreenKt.switchComponentScopeUpdate((SideSwitchMenuItem) this.first, (MenuFocusHelper) this.second, this.value, (Function1) this.third, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return EventLaneScreenKt.recomposeEventLaneScreenForList((List) this.first, (INavigationItem) this.second, (Function1) this.third, this.value, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return EventLaneScreenKt.recomposeEventLaneScreenForSlots((ProgramElementDataTimeSlots) this.first, (FocusHelper) this.second, this.value, (Function1) this.third, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                // Both leading objects must be Strings here and third must be an EventState; any
                // other type fails only when invoke runs.
                return EpgHeaderComponentKt.updateEpgHeaderComponent((String) this.first, (String) this.second, (EventState) this.third, this.value, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return PanelIconComponentKt.invokePanelFallbackLeagueIcon((BoxScope) this.first, (NestedEvent) this.second, (TeaserGridPanelViewTyp) this.third, this.value, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return PanelIconComponentKt.invokePanelTeamIcon((BoxScope) this.first, (NestedTeamEvent) this.second, (TeaserGridPanelViewTyp) this.third, this.value, this.flags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Ints and objects alternate as value, first, flags, second, index, third; for example new
     * MenuLaneLambda(2, s1, 0, s2, 3, state) calls updateEpgHeaderComponent(s1, s2, state, 2, 0,
     * ...).
     */
    public MenuLaneLambda(int i, Object obj, int i2, Object obj2, int i3, Object obj3) {
        this.lambdaIndex = i3;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.value = i;
        this.flags = i2;
    }

    /**
     * The index comes last here; the typed FocusHelper and Function1 parameters fit cases such as
     * 2, which read second as a FocusHelper and third as a Function1.
     */
    public MenuLaneLambda(Object obj, FocusHelper focusHelper, int i, Function1 function1, int i2, int i3) {
        this.lambdaIndex = i3;
        this.first = obj;
        this.second = focusHelper;
        this.value = i;
        this.third = function1;
        this.flags = i2;
    }
}
