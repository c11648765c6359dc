/*
 * Draws a full-width bar from the schedule view model with the previous-events button at the start
 * and the calendar button at the end. Each press sends a new action object to the view model's
 * action use case, and the function keeps no state of its own.
 */
package de.meldalio.sport.presentation.ui.compose.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.meldalio.sport.domain.action.CalendarClicked
import de.meldalio.sport.domain.action.LoadPrevEventsClicked
import de.meldalio.sport.presentation.ui.compose.component.ScheduleProgramButtonComponent
import de.meldalio.sport.presentation.viewmodels.page.ScheduleViewModel

@Composable
fun ScheduleNavigationScreen(vm: ScheduleViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ScheduleProgramButtonComponent(
            vm.preButton,
            buttonAction = { vm.actionUseCase.invoke(LoadPrevEventsClicked()) }
        )
        // The weighted spacer takes all leftover width, so the second button always sits at the
        // right edge whatever the widths of the buttons.
        Spacer(modifier = Modifier.weight(1f))
        ScheduleProgramButtonComponent(
            vm.calendarButton,
            buttonAction = { vm.actionUseCase.invoke(CalendarClicked()) }
        )
    }
}
