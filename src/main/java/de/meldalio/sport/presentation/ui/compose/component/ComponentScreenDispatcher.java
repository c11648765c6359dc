/*
 * Routes one two-argument callback to twenty screen and component functions, so a single class
 * serves many call sites. A caller builds an instance with two captured values, a changed bitmask
 * and a variant number. When invoke later runs with a Composer and an Integer, the switch picks
 * the target by variant. It then casts the captured values to that target's parameter types and
 * passes them with the stored bitmask, Composer and Integer. All fields are final and set once, so
 * each instance always calls the same target with the same values.
 */
package de.meldalio.sport.presentation.ui.compose.component;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.MainPageToolbarItem;
import de.meldalio.sport.data.entities.OnboardingButtonItem;
import de.meldalio.sport.data.entities.OnboardingPageItem;
import de.meldalio.sport.data.entities.extension.nested.TeaserGridPanelViewTyp;
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem;
import de.meldalio.sport.data.entities.nested.NestedEvent;
import de.meldalio.sport.data.entities.nested.groupelements.NestedBoxScoreResult;
import de.meldalio.sport.data.entities.nested.groupelements.NestedBoxScoreTeams;
import de.meldalio.sport.data.entities.nested.groupelements.NestedStatisticsTeam;
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel;
import de.meldalio.sport.data.entities.page.ContentGroup;
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeTeamItem;
import de.meldalio.sport.data.entities.page.groupelements.Video;
import de.meldalio.sport.domain.usecase.IPerformActionUseCase;
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayViewModel;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.EventPageFocusHelper;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.ToolbarFocusHelper;
import de.meldalio.sport.presentation.ui.compose.favorite.FavoriteEditDialogKt;
import de.meldalio.sport.presentation.ui.compose.onboarding.OnboardingCommonPageScreenKt;
import de.meldalio.sport.presentation.ui.compose.onboarding.OnboardingLoginPageScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.EventLaneType;
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgBadgeComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.eventpage.BoxScoreScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.eventpage.StatisticScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelContentComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelLiveIndicatorComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelTextComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.playofftree.PlayOffScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.PlayOffTreeTileComponentsKt;
import de.meldalio.sport.presentation.ui.compose.toolbar.ToolbarScreenKt;
import de.meldalio.sport.presentation.viewmodels.OnboardingViewModel;
import de.meldalio.sport.ui.compose.player.MagentaDebugOverlayScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Composable callback that forwards its two captured arguments to the function selected by {@code variant}.
 */
public final class ComponentScreenDispatcher implements Function2 {
    /**
     * Bitmask handed unchanged to every target as the argument right after the two captured
     * values; nothing in this class reads or alters it.
     */
    public final int $$changed;
    /**
     * First captured value, typed Object because its real type depends on variant. For example, it
     * is an OnboardingViewModel for variants 3 and 4, a String for variant 12 and the default, and
     * a BoxScope for variant 11.
     */
    public final Object arg0;
    /**
     * Second captured value, also cast only inside invoke. For variant 6 it holds the BoxScope,
     * while variant 11 expects the BoxScope in arg0, so the slot a value belongs in differs
     * between variants.
     */
    public final Object arg1;
    /**
     * Chooses the target: 0 to 18 have their own cases, and any other value, negative ones
     * included, reaches the default debug state text function.
     */
    public final int variant;

    /**
     * The parameter order (arg0, arg1, changed, variant) differs from the order the fields are
     * assigned, so callers must follow the signature. Nothing here ties the captured types to the
     * variant, so a mismatch only shows up as a ClassCastException when invoke runs.
     */
    public ComponentScreenDispatcher(Object arg0, Object arg1, int changed, int variant) {
        this.variant = variant;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.$$changed = changed;
    }

    /**
     * Casts obj to Composer and obj2 to Integer for every variant and returns whatever the chosen
     * target returns, without wrapping it.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return BottomSheetFilterComponentKt.recomposeBottomSheetFilter((BottomSheetFilterType) this.arg0, (Function0) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 1:
                return ScheduleProgramButtonComponentKt.recomposeScheduleProgramButton((ScheduleProgramButtonType) this.arg0, (Function0) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 2:
                return FavoriteEditDialogKt.recomposeNavigationItem((INavigationItem) this.arg0, (Function0) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 3:
                return OnboardingCommonPageScreenKt.recomposeOnboardingButton((OnboardingViewModel) this.arg0, (OnboardingButtonItem) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 4:
                return OnboardingCommonPageScreenKt.recomposeCommonPage((OnboardingViewModel) this.arg0, (OnboardingPageItem.CommonPageItem) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 5:
                return OnboardingLoginPageScreenKt.recomposeLoggedInPage((OnboardingPageItem.LoggedInPageItem) this.arg0, (IPerformActionUseCase) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 6:
                return EpgBadgeComponentKt.recomposeEpgBadge((NestedEvent) this.arg0, (BoxScope) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 7:
                // Variant 7 mixes two different box score types, so the casts fail if arg0 and
                // arg1 are swapped.
                return BoxScoreScreenKt.recomposeBoxScoreResult((NestedBoxScoreTeams) this.arg0, (NestedBoxScoreResult) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 8:
                // Both captured values are NestedStatisticsTeam, so values passed in the wrong
                // order pass every cast and only change which team the target receives first.
                // Variant 14, with two PlayOffTreeTeamItem values, behaves the same way.
                return StatisticScreenKt.recomposeTeamStatistics((NestedStatisticsTeam) this.arg0, (NestedStatisticsTeam) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 9:
                return PanelContentComponentKt.recomposeEventPanelContent((EventLaneType) this.arg0, (NestedEvent) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 10:
                return PanelContentComponentKt.recomposeVideoPanelContent((EventLaneType) this.arg0, (Video) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 11:
                return PanelLiveIndicatorComponentKt.recomposePanelLiveIndicator((BoxScope) this.arg0, (NestedTeaserPanel) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 12:
                return PanelTextComponentKt.recomposePanelText((String) this.arg0, (TeaserGridPanelViewTyp) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 13:
                // Here arg1 is itself a Function2, passed through without being called.
                return PlayOffScreenKt.recomposePlayOffContentGroup((ContentGroup) this.arg0, (Function2) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 14:
                return PlayOffTreeTileComponentsKt.recomposePlayOffTreeTile((PlayOffTreeTeamItem) this.arg0, (PlayOffTreeTeamItem) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 15:
                return ToolbarScreenKt.recomposeToolbarActions((ToolbarFocusHelper) this.arg0, (IPerformActionUseCase) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 16:
                return ToolbarScreenKt.recomposeToolbarItem((ToolbarFocusHelper) this.arg0, (MainPageToolbarItem) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 17:
                return MagentaDebugOverlayScreenKt.recomposeDebugOverlayRow((RowScope) this.arg0, (DebugOverlayViewModel) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            case 18:
                return MagentaDebugOverlayScreenKt.recomposeDebugOverlay((DebugOverlayViewModel) this.arg0, (EventPageFocusHelper) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
            // Reached by every variant above 18 or below 0, not only by 19.
            default:
                return MagentaDebugOverlayScreenKt.recomposeDebugStateText((String) this.arg0, (MutableStateFlow) this.arg1, this.$$changed, (Composer) obj, (Integer) obj2);
        }
    }
}
