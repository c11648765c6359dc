/*
 * Captures one target object and an int. A later call with a Composer and an Integer change-flag
 * value then re-runs one of twenty-three screen or component functions. The selector chosen at
 * construction decides which function runs, and so which type the target must be. Whole screens
 * take view models, while panels, box scores, play-off tiles and debug overlay rows take entity
 * objects, and smaller pieces take scopes or focus requesters. The chosen function's result is
 * returned as is.
 */
package de.meldalio.sport.presentation.ui.compose;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;

import de.meldalio.sport.data.entities.nested.groupelements.NestedBoxScoreCols;
import de.meldalio.sport.data.entities.nested.groupelements.NestedBoxScoreResult;
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel;
import de.meldalio.sport.data.entities.page.ContentGroup;
import de.meldalio.sport.data.entities.page.groupelements.NoVideoPostGroupElementData;
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeEventItem;
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreePipelineState;
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeTeamItem;
import de.meldalio.sport.data.entities.schedule.StandingsMarkCol;
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayInfoItem;
import de.meldalio.sport.presentation.ui.compose.menu.SubMenuScreenKt;
import de.meldalio.sport.presentation.ui.compose.onboarding.OnboardingPageScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.PageScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.StandingsPageScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.EpgScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.eventpage.BoxScoreScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.eventpage.EventPageScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.eventpage.NoVideoPostScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.eventpage.NoVideoPreScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.eventpage.StatisticScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelContentComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelViewComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.playofftree.PlayOffScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.PlayOffTreeTileComponentsKt;
import de.meldalio.sport.presentation.ui.compose.program.ProgramScreenKt;
import de.meldalio.sport.presentation.ui.compose.pushsettings.PushNotificationScreenKt;
import de.meldalio.sport.presentation.ui.compose.toolbar.ToolbarScreenKt;
import de.meldalio.sport.presentation.viewmodels.EventPageViewModel;
import de.meldalio.sport.presentation.viewmodels.OnboardingViewModel;
import de.meldalio.sport.presentation.viewmodels.PackageSelectionViewModel;
import de.meldalio.sport.presentation.viewmodels.ProgramViewModel;
import de.meldalio.sport.presentation.viewmodels.PushNotificationViewModel;
import de.meldalio.sport.presentation.viewmodels.SubMenuViewModel;
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseToolbarViewModel;
import de.meldalio.sport.presentation.viewmodels.page.PageViewModel;
import de.meldalio.sport.ui.compose.player.MagentaDebugOverlayScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ScreenDispatcher implements Function2 {
    /**
     * Untyped so that one class can serve every branch. The real type is checked only by the cast
     * in the selected case; for example, selector 3 expects a PageViewModel and selector 11 a
     * List.
     */
    public final Object target;
    public final int selector;
    /**
     * Passed unchanged as the second argument to whichever function runs; this class never reads
     * or adjusts it.
     */
    public final int index;

    /**
     * Does no validation. A target that does not match the selector is accepted here and fails
     * only when invoke casts it.
     */
    public ScreenDispatcher(Object target, int index, int selector) {
        this.selector = selector;
        this.target = target;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Object invokeHorizontalSpace;
        int selector = this.selector;
        int index = this.index;
        Object target = this.target;
        Composer composer = (Composer) composerObject;
        Integer changed = (Integer) changedObject;
        // Only 0 to 21 are matched exactly. 22, or any value outside the range such as -1 or 40,
        // goes to the network info overlay, which then requires a NetworkInfo target.
        switch (selector) {
            case 0:
                invokeHorizontalSpace = PackageSelectionScreenKt.renderPackageSelectionScreen((PackageSelectionViewModel) target, index, composer, changed.intValue());
                break;
            case 1:
                invokeHorizontalSpace = SubMenuScreenKt.recomposeSubMenuScreen((SubMenuViewModel) target, index, composer, changed.intValue());
                break;
            case 2:
                invokeHorizontalSpace = OnboardingPageScreenKt.recomposeOnboardingPageScreen((OnboardingViewModel) target, index, composer, changed.intValue());
                break;
            case 3:
                invokeHorizontalSpace = PageScreenKt.recomposePageScreen((PageViewModel) target, index, composer, changed.intValue());
                break;
            // Branches 4, 6, 7, 9 to 12 and 14 to 17 take data objects instead of view models;
            // branches 5 and 13 take a FocusRequester and a BoxScope.
            case 4:
                invokeHorizontalSpace = StandingsPageScreenKt.invokeStandingsMarkColComponent((StandingsMarkCol) target, index, composer, changed.intValue());
                break;
            case 5:
                invokeHorizontalSpace = EpgScreenKt.recomposeProgramComponent((FocusRequester) target, index, composer, changed.intValue());
                break;
            case 6:
                invokeHorizontalSpace = BoxScoreScreenKt.recomposeEventInfoComponent((NestedBoxScoreCols) target, index, composer, changed.intValue());
                break;
            case 7:
                invokeHorizontalSpace = BoxScoreScreenKt.recomposeResultComponent((NestedBoxScoreResult) target, index, composer, changed.intValue());
                break;
            case 8:
                invokeHorizontalSpace = EventPageScreenKt.rebuildEventPageScreen((EventPageViewModel) target, index, composer, changed.intValue());
                break;
            case 9:
                invokeHorizontalSpace = NoVideoPostScreenKt.recomposeNoVideoPostScreen((NoVideoPostGroupElementData) target, index, composer, changed.intValue());
                break;
            case 10:
                invokeHorizontalSpace = NoVideoPreScreenKt.recomposeNoVideoPreScreen((ContentGroup) target, index, composer, changed.intValue());
                break;
            case 11:
                // A raw List is accepted. The cast does not check element types, so a list holding
                // the wrong elements can only fail inside the statistic function.
                invokeHorizontalSpace = StatisticScreenKt.recomposeStatisticComponent((List) target, index, composer, changed.intValue());
                break;
            case 12:
                invokeHorizontalSpace = PanelContentComponentKt.recomposePanelContentComponent((NestedTeaserPanel) target, index, composer, changed.intValue());
                break;
            case 13:
                invokeHorizontalSpace = PanelViewComponentKt.recomposePanelShadowComponent((BoxScope) target, index, composer, changed.intValue());
                break;
            case 14:
                // Selectors 14 and 15 both call into PlayOffScreenKt but expect different targets:
                // 14 takes the pipeline state and 15 a single event item.
                invokeHorizontalSpace = PlayOffScreenKt.invokeGetPipeline((PlayOffTreePipelineState) target, index, composer, changed.intValue());
                break;
            case 15:
                invokeHorizontalSpace = PlayOffScreenKt.invokeGetTile((PlayOffTreeEventItem) target, index, composer, changed.intValue());
                break;
            // Needs the nested winner type of PlayOffTreeEventItem rather than the item itself, so
            // the object passed for selector 15 fails this cast.
            case 16:
                invokeHorizontalSpace = PlayOffTreeTileComponentsKt.invokeTileWinnerComponent((PlayOffTreeEventItem.PlayOffTreeEventItemWinner) target, index, composer, changed.intValue());
                break;
            case 17:
                invokeHorizontalSpace = PlayOffTreeTileComponentsKt.invokeTileRowComponent((PlayOffTreeTeamItem) target, index, composer, changed.intValue());
                break;
            case 18:
                invokeHorizontalSpace = ProgramScreenKt.invokeProgramScreen((ProgramViewModel) target, index, composer, changed.intValue());
                break;
            case 19:
                invokeHorizontalSpace = PushNotificationScreenKt.updatePushNotificationScreen((PushNotificationViewModel) target, index, composer, changed.intValue());
                break;
            case 20:
                invokeHorizontalSpace = ToolbarScreenKt.toolbarScreenUpdate((TKSBaseToolbarViewModel) target, index, composer, changed.intValue());
                break;
            case 21:
                // Selector 21 and the default branch both target the debug overlay, with the
                // DeviceInfo and NetworkInfo subtypes respectively. A DeviceInfo target therefore
                // needs selector exactly 21.
                invokeHorizontalSpace = MagentaDebugOverlayScreenKt.recomposeDebugOverlayDeviceInfo((DebugOverlayInfoItem.DeviceInfo) target, index, composer, changed.intValue());
                break;
            default:
                invokeHorizontalSpace = MagentaDebugOverlayScreenKt.recomposeDebugOverlayNetworkInfo((DebugOverlayInfoItem.NetworkInfo) target, index, composer, changed.intValue());
                break;
        }
        // The chosen function's return value is passed back unchanged, typed as Object to satisfy
        // Function2.
        return invokeHorizontalSpace;
    }
}
