/*
 * Bundles the arguments for one of four composable calls with a kind code, so that a single
 * Function2 can later run that call with a Composer and a changed value. The five Object slots
 * hold different types per kind: cases 0 and 2 take a ContentGroup plus callbacks, case 1 takes an
 * EventState and four strings, and the default case takes two MutableStateFlow values and a
 * FocusHelper. The values are set once in a constructor and only read in invoke.
 */
package de.meldalio.sport.presentation.ui.compose.page.epg;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.extension.nested.event.EventState;
import de.meldalio.sport.data.entities.keyboardnavigation.INavigation;
import de.meldalio.sport.data.entities.page.ContentGroup;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.PageFocusHelper;
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgTextComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.teasergrid.TeaserGridScreenKt;
import de.meldalio.sport.presentation.ui.compose.program.CalendarScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class EpgDispatchLambda implements Function2 {
    /**
     * Values 0, 1 and 2 pick their own case; every other value, including the 3 set by the typed
     * constructor, reaches the default branch.
     */
    public final int kind;
    /**
     * The Object slots are shared across kinds and get their meaning only from the cast in the
     * matching case, so a non-null value stored for one kind but read under another throws
     * ClassCastException.
     */
    public final Object contentGroup;
    public final Object navigation;
    public final Object onSelect;
    public final Object onClose;
    public final Object items;
    public final int changedFlags;

    /**
     * Casts the stored slots to the types the chosen target expects and returns that target's
     * result, with changedFlags, composer and changed passed last in every branch.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return EpgScreenKt.EpgDispatch(
                        (ContentGroup) contentGroup,
                        (INavigation) navigation,
                        (Function1) onSelect,
                        (Function0) onClose,
                        (List) items,
                        changedFlags,
                        (Composer) composer,
                        (Integer) changed);
            case 1:
                return EpgTextComponentKt.EpgTextComponent(
                        (EventState) contentGroup,
                        (String) navigation,
                        (String) onSelect,
                        (String) onClose,
                        (String) items,
                        changedFlags,
                        (Composer) composer,
                        (Integer) changed);
            case 2:
                return TeaserGridScreenKt.Grid(
                        (ContentGroup) contentGroup,
                        (PageFocusHelper) navigation,
                        (Function1) onSelect,
                        (Function0) onClose,
                        (Function0) items,
                        changedFlags,
                        (Composer) composer,
                        (Integer) changed);
            default:
                // Here items goes third, before onSelect and onClose, which is why the calendar
                // constructor stores its second flow in items.
                return CalendarScreenKt.RenderEpg(
                        (MutableStateFlow) contentGroup,
                        (FocusHelper) navigation,
                        (MutableStateFlow) items,
                        (Function1) onSelect,
                        (Function0) onClose,
                        changedFlags,
                        (Composer) composer,
                        (Integer) changed);
        }
    }

    /**
     * Nothing is checked here, so the caller must pair kind with slot values whose types match
     * that kind's casts.
     */
    public EpgDispatchLambda(Object contentGroup,
                              Object navigation,
                              Object onSelect,
                              Object onClose,
                              Object items,
                              int changedFlags, int kind) {
        this.kind = kind;
        this.contentGroup = contentGroup;
        this.navigation = navigation;
        this.onSelect = onSelect;
        this.onClose = onClose;
        this.items = items;
        this.changedFlags = changedFlags;
    }

    // Calendar variant; always dispatches to the default branch.
    public EpgDispatchLambda(MutableStateFlow contentGroup,
                              FocusHelper navigation,
                              MutableStateFlow items,
                              Function1 onSelect,
                              Function0 onClose,
                              int changedFlags) {
        this.kind = 3;
        this.contentGroup = contentGroup;
        this.navigation = navigation;
        this.items = items;
        this.onSelect = onSelect;
        this.onClose = onClose;
        this.changedFlags = changedFlags;
    }
}
