/*
 * Routes a two-argument call to one of seventeen Compose functions chosen by lambdaIndex, so one
 * class can serve many content or restart lambdas. Each instance fixes an index and one int when
 * it is built. invoke casts its first argument to Composer and unboxes the second from Integer. It
 * then passes the stored int, the Composer and that int to the chosen function and returns that
 * function's result. Both fields are final, so an instance keeps forwarding to the same target.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.presentation.ui.compose.onboarding.OnboardingPrivacyPageScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgHeaderComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.eventpage.FakeVideoScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.EventLanePanelComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelBadgeComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.PlayOffTreePipelineComponentsKt;
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.PlayOffTreeTileComponentsKt;
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.PlayOffTreeTileHeaderComponentsKt;
import de.meldalio.sport.presentation.ui.compose.page.teasergrid.TeaserGridSliderComponentKt;
import de.meldalio.sport.presentation.ui.compose.program.ProgramScreenKt;

import kotlin.jvm.functions.Function2;

public final class ComposeScreenInvoker implements Function2 {
    // Selects which composable this shared lambda class forwards to.
    public final int lambdaIndex;
    /**
     * Passed unchanged as the first argument to whichever function lambdaIndex picks; the class
     * does nothing else with it.
     */
    public final int composeComposer;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second a non-null Integer, otherwise the
        // cast or the unboxing throws before any target is called.
        switch (this.lambdaIndex) {
            case 0:
                return FavoriteScreenKt.restartEmptyTeamComponent(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return OnboardingPrivacyPageScreenKt.invokeOnboardingPrivacyPageScreen(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return EpgHeaderComponentKt.updateLiveBadge(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return FakeVideoScreenKt.invokeFakeVideoScreen(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return EventLanePanelComponentKt.updatePanelSeparatorComponent(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return PanelBadgeComponentKt.updateEventLaneLiveBadgeComponent(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return PlayOffTreePipelineComponentsKt.curvedEndScopeUpdate(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return PlayOffTreePipelineComponentsKt.curvedStartScopeUpdate(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                return PlayOffTreeTileComponentsKt.invokeTileHorizontalComponent(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                return PlayOffTreeTileComponentsKt.invokeTileFutureComponent(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 10:
                return PlayOffTreeTileComponentsKt.invokeTilePlaceHolderComponent(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 11:
                return PlayOffTreeTileHeaderComponentsKt.recomposeTileHeaderLiveBadgeComponent(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 12:
                return PlayOffTreeTileHeaderComponentsKt.recomposeTileHeaderEmptyComponent(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 13:
                return TeaserGridSliderComponentKt.recomposeTeaserGridLazySliderComponent(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 14:
                return ProgramScreenKt.invokeNoContentPhoneComponent(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            case 15:
                return ProgramScreenKt.invokeNoContentComponent(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
            // Index 16 lands here, and so does any value outside 0 to 15, negatives included, so a
            // wrong index quietly calls invokeNoContentTabletComponent instead of failing.
            default:
                return ProgramScreenKt.invokeNoContentTabletComponent(this.composeComposer, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * The parameter order is the reverse of what might be expected: the first int is the forwarded
     * value and the second is the index, so new ComposeScreenInvoker(5, 3) calls
     * FakeVideoScreenKt.invokeFakeVideoScreen with 5.
     */
    public ComposeScreenInvoker(int i, int i2) {
        this.lambdaIndex = i2;
        this.composeComposer = i;
    }
}
