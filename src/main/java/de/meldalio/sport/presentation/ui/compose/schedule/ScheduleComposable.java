/*
 * Exposes a ScheduleViewModel and a changed mask as a two-argument Kotlin function taking a
 * Composer and an Integer. Each call is routed to one of two static recompose functions according
 * to the kind set in the constructor.
 */
package de.meldalio.sport.presentation.ui.compose.schedule;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.presentation.viewmodels.page.ScheduleViewModel;

import kotlin.jvm.functions.Function2;

public final class ScheduleComposable implements Function2 {
    public final ScheduleViewModel viewModel;
    public final int changed;
    public final int kind;

    public ScheduleComposable(ScheduleViewModel scheduleViewModel, int changed, int kind) {
        this.kind = kind;
        this.viewModel = scheduleViewModel;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0:
                return ScheduleCompetitionSelectionScreenKt.recomposeCompetitionSelection(this.viewModel, this.changed, (Composer) composer, ((Integer) flags).intValue());
            // Kind 0 recomposes the competition selection. Any other kind, for example 1,
            // recomposes the schedule navigation with the same view model and mask.
            default:
                return ScheduleNavigationScreenKt.recomposeScheduleNavigation(this.viewModel, this.changed, (Composer) composer, ((Integer) flags).intValue());
        }
    }
}
