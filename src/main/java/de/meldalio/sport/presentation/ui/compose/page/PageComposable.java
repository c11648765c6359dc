/*
 * Packages two untyped objects and an int so that, when invoked with a Composer and an Integer,
 * one of five composable targets runs. Each branch casts the fields differently: target becomes a
 * ContentGroup, EventPageViewModel, StandingsStatsCol or String, and group becomes a
 * MutableStateFlow, PageViewModel, Function1 or Function0. A wrong pairing is accepted at
 * construction and fails with ClassCastException only in invoke.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.page.ContentGroup;
import de.meldalio.sport.data.entities.schedule.StandingsStatsCol;
import de.meldalio.sport.presentation.viewmodels.EventPageViewModel;
import de.meldalio.sport.presentation.viewmodels.page.PageViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PageComposable implements Function2 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final Object target;
    public final Object group;
    public final int changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return InfoOverlayScreenKt.a((ContentGroup) this.target, (MutableStateFlow) this.group, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                // Unlike the other branches, this one passes group before target, because the
                // dedicated constructor stores the view model in group.
                return PageScreenKt.e((PageViewModel) this.group, (ContentGroup) this.target, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return RelatedLaneVideoScreenKt.f((EventPageViewModel) this.target, (Function1) this.group, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return StandingsPageScreenKt.o((StandingsStatsCol) this.target, (Function0) this.group, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return StandingsPageScreenKt.i((String) this.target, (MutableStateFlow) this.group, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * The argument order is (target, group, changed, variant). For example, new
     * PageComposable(col, onClick, 0, 3) renders through StandingsPageScreenKt.o with col cast to
     * StandingsStatsCol and onClick cast to Function0.
     */
    public PageComposable(Object obj, Object obj2, int i, int i2) {
        this.variant = i2;
        this.target = obj;
        this.group = obj2;
        this.changed = i;
    }

    /**
     * Fixes variant 1 and stores the view model in group and the content group in target, which
     * matches what case 1 expects.
     */
    public PageComposable(PageViewModel pageViewModel, ContentGroup contentGroup, int i) {
        this.variant = 1;
        this.group = pageViewModel;
        this.target = contentGroup;
        this.changed = i;
    }
}
