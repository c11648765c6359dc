/*
 * Turns a ScheduleViewModel into a no-argument Kotlin function for schedule paging. Kind 0 calls
 * onNavigateNext and any other kind calls onNavigatePrevious; each receives the stored view model,
 * and its result is returned.
 */
package de.meldalio.sport.presentation.ui.compose.schedule;

import de.meldalio.sport.presentation.viewmodels.page.ScheduleViewModel;

import kotlin.jvm.functions.Function0;

public final class ScheduleNavigationAction implements Function0 {
    public final int kind;
    public final ScheduleViewModel viewModel;

    public ScheduleNavigationAction(ScheduleViewModel scheduleViewModel, int kind) {
        this.kind = kind;
        this.viewModel = scheduleViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ScheduleNavigationScreenKt.onNavigateNext(this.viewModel);
            default:
                return ScheduleNavigationScreenKt.onNavigatePrevious(this.viewModel);
        }
    }
}
