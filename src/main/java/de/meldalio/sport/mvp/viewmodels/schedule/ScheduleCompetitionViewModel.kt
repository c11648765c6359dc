/*
 * Wraps one ScheduleCompetitionItem for data binding by copying its title and active flag into
 * observable fields; logoUrl starts empty.
 */
package de.meldalio.sport.mvp.viewmodels.schedule

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import de.meldalio.sport.backend.cms.model.schedule.ScheduleCompetitionItem

class ScheduleCompetitionViewModel(
    scheduleCompetitionItem: ScheduleCompetitionItem
) {
    val title = ObservableField<String>(scheduleCompetitionItem.title)
    val logoUrl = ObservableField<String>("")
    val isActive = ObservableBoolean(scheduleCompetitionItem.isActive)

    /**
     * A click only sets isActive to true; nothing in this class sets it back to false.
     */
    val onClick = ObservableField<View.OnClickListener>(View.OnClickListener {
        isActive.set(true)
    })
}
