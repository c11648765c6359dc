/*
 * Turns one ConferenceScheduleItem into observable fields for a data-bound schedule row, copying
 * title, state, gameday, start time, logos and availability once, at construction. The init block
 * then derives the visibility of the play button and the status badges from the item.
 */
package de.meldalio.sport.mvp.viewmodels.schedule

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import de.meldalio.sport.backend.cms.model.schedule.ConferenceScheduleItem
import de.meldalio.sport.backend.cms.model.types.EventState

class ScheduleConferenceViewModel(
    private val conferenceScheduleItem: ConferenceScheduleItem
) {
    val title = ObservableField<String>(conferenceScheduleItem.title)
    val state = ObservableField<EventState>(conferenceScheduleItem.eventState)
    val tournament = ObservableField<String>(conferenceScheduleItem.gameday)
    val startTime = ObservableField<String>(conferenceScheduleItem.scheduledStart.time)
    val skyLogoUrl = ObservableField<String>(conferenceScheduleItem.skyLogoUrl)
    val leagueLogoUrl = ObservableField<String>(conferenceScheduleItem.logoUrl)
    val isLiveContainerVisible = ObservableField<Int>(View.GONE)
    val isCancelContainerVisible = ObservableField<Int>(View.GONE)
    /**
     * This VISIBLE default is always replaced in init.
     */
    val isEventPlayButtonVisible = ObservableField<Int>(View.VISIBLE)
    val isClickable = ObservableBoolean(conferenceScheduleItem.isAvailable)

    init {
        // INVISIBLE rather than GONE keeps the play button's space in the layout when the target
        // isn't playable, so rows stay aligned.
        isEventPlayButtonVisible.set(if (conferenceScheduleItem.isTargetPlayable) View.VISIBLE else View.INVISIBLE)
        checkEventState()
    }

    /**
     * Shows at most one badge: LIVE shows the live container, CANCELED shows the cancel container,
     * and any other state hides both.
     */
    private fun checkEventState() {
        when (conferenceScheduleItem.eventState) {
            EventState.LIVE -> {
                isLiveContainerVisible.set(View.VISIBLE)
                isCancelContainerVisible.set(View.GONE)
            }
            EventState.CANCELED -> {
                isLiveContainerVisible.set(View.GONE)
                isCancelContainerVisible.set(View.VISIBLE)
            }
            else -> {
                isLiveContainerVisible.set(View.GONE)
                isCancelContainerVisible.set(View.GONE)
            }
        }
    }
}
