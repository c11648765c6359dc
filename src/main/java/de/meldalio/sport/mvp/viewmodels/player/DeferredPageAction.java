/*
 * Packs a deferred call into an object that implements Kotlin's no-argument Function0. The
 * constructor stores an opcode and two untyped arguments, and invoke later picks a handler by
 * opcode, casts both arguments to that handler's parameter types and returns its result. One class
 * thus stands in for many small callbacks, so the caller must pair each opcode with arguments of
 * the right types in the right order. A mismatch only surfaces as a ClassCastException when invoke
 * runs, not when the object is built.
 */
package de.meldalio.sport.mvp.viewmodels.player;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListState;

import de.meldalio.sport.data.entities.OnboardingButtonItem;
import de.meldalio.sport.data.entities.PushNotificationChannelDetails;
import de.meldalio.sport.data.entities.PushNotificationItem;
import de.meldalio.sport.data.entities.keyboardnavigation.IPlayerNavigationChildItem;
import de.meldalio.sport.data.entities.nested.NestedEvent;
import de.meldalio.sport.data.entities.page.ContentGroup;
import de.meldalio.sport.data.entities.page.groupelements.FavoriteLaneElementData;
import de.meldalio.sport.data.entities.page.groupelements.ProgramElementDataDate;
import de.meldalio.sport.data.entities.personalization.FavoriteScreenCompetitionItem;
import de.meldalio.sport.data.entities.personalization.FavoriteScreenItem;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.EventPageFocusHelper;
import de.meldalio.sport.presentation.ui.compose.component.ScheduleProgramButtonComponentKt;
import de.meldalio.sport.presentation.ui.compose.component.ScheduleProgramButtonType;
import de.meldalio.sport.presentation.ui.compose.favorite.FavoriteEditDialogKt;
import de.meldalio.sport.presentation.ui.compose.favorite.FavoriteScreenKt;
import de.meldalio.sport.presentation.ui.compose.onboarding.OnboardingCommonPageScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.EventLaneScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.FavoriteLaneScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.StandingsPageScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.EpgScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.eventpage.NoVideoPreScreenKt;
import de.meldalio.sport.presentation.ui.compose.program.CalendarScreenKt;
import de.meldalio.sport.presentation.ui.compose.pushsettings.PushNotificationScreenKt;
import de.meldalio.sport.presentation.ui.fragments.EventPageFragment;
import de.meldalio.sport.presentation.ui.fragments.RatingFragment;
import de.meldalio.sport.presentation.ui.fragments.extensions.eventpage.NoVideoPostExtensionKt;
import de.meldalio.sport.presentation.viewmodels.OnboardingViewModel;
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel;
import de.meldalio.sport.ui.util.RatingHelper;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Dispatches one of several two-argument actions, selected by {@code opcode}.
 */
public final class DeferredPageAction implements Function0 {
    /**
     * The captured arguments are final and cannot be reassigned, so repeated invoke calls pass the
     * same references.
     */
    public final Object secondArg;

    public final Object firstArg;

    public final int opcode;

    /**
     * Arguments come opcode first, unlike DeferredScreenAction, whose general constructor takes
     * firstArg before the opcode.
     */
    public DeferredPageAction(int opcode, Object firstArg, Object secondArg) {
        this.opcode = opcode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke() {
        int opcode = this.opcode;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        // Opcodes 0 to 13 each map to one handler; any other value, including negatives, falls to
        // the default branch.
        switch (opcode) {
            case 0:
                return DebugOverlayViewModel.handleStreamInfo((DebugOverlayViewModel) firstArg, (DebugOverlayInfoItem.StreamInfo) secondArg);
            case 1:
                return EventPageFocusHelper.onPlayerChildItemAction((EventPageFocusHelper) firstArg, (IPlayerNavigationChildItem) secondArg);
            case 2:
                // Here secondArg is itself a Function0, handed to the handler without being called
                // by this class.
                return ScheduleProgramButtonComponentKt.onScheduleProgramButtonAction((ScheduleProgramButtonType) firstArg, (Function0) secondArg);
            case 3:
                // The item comes first and the activity view model second, the reverse of case 5's
                // view-model-first layout.
                return FavoriteEditDialogKt.onFavoriteEditAction((FavoriteScreenItem) firstArg, (MainActivityViewModel) secondArg);
            case 4:
                // Cases 4, 6, 7 and 11 all put a callback in firstArg and the data item in
                // secondArg.
                return FavoriteScreenKt.onFavoriteCompetitionAction((Function2) firstArg, (FavoriteScreenCompetitionItem) secondArg);
            case 5:
                return OnboardingCommonPageScreenKt.onOnboardingButtonAction((OnboardingViewModel) firstArg, (OnboardingButtonItem) secondArg);
            case 6:
                return EventLaneScreenKt.onContentGroupAction((Function2) firstArg, (ContentGroup) secondArg);
            case 7:
                return FavoriteLaneScreenKt.onFavoriteLaneElementAction((Function4) firstArg, (FavoriteLaneElementData) secondArg);
            case 8:
                // Raw MutableStateFlow cast: the flow's value type is not checked here.
                return StandingsPageScreenKt.onStandingsAction((MutableStateFlow) firstArg, (String) secondArg);
            case 9:
                // secondArg is cast to the raw List type, so element types are not checked at this
                // point.
                return EpgScreenKt.onEpgListAction((LazyListState) firstArg, (List) secondArg);
            case 10:
                return NoVideoPreScreenKt.onNoVideoPreEventAction((Context) firstArg, (NestedEvent) secondArg);
            case 11:
                return CalendarScreenKt.onCalendarDateAction((Function1) firstArg, (ProgramElementDataDate) secondArg);
            case 12:
                return PushNotificationScreenKt.onPushNotificationChannelAction((PushNotificationItem) firstArg, (PushNotificationChannelDetails) secondArg);
            case 13:
                return RatingFragment.onRatingAction((RatingHelper) firstArg, (RatingFragment) secondArg);
            default:
                // Opcode 14, or any value outside 0 to 13, expects an EventPageFragment and a
                // String; a wrong pairing fails here with ClassCastException.
                return NoVideoPostExtensionKt.onNoVideoPostAction((EventPageFragment) firstArg, (String) secondArg);
        }
    }
}
