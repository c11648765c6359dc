/*
 * Builds a styled header text for one ScheduleDay, made of either "Heute." or the weekday, then
 * the date and the year, using TelekomTypefaceStringBuilder.
 */
package de.meldalio.sport.mvp.viewmodels.schedule

import android.content.Context
import android.text.Spannable
import androidx.databinding.ObservableField
import de.meldalio.sport.backend.cms.model.schedule.ScheduleDay
import de.meldalio.sport.presentation.ui.utils.DateTimeUtils
import de.meldalio.sport.ui.util.TelekomTypefaceStringBuilder
import java.util.Locale

class ScheduleDayViewModel(val context: Context, val scheduleDay: ScheduleDay) {
    private fun getDate() = when (DateTimeUtils.isToday(scheduleDay.scheduledStart.utcTimestamp)) {
        true -> {
            "Heute."
        }
        false -> {
            // The !! throws if a day that isn't today has no weekday.
            scheduleDay.scheduledStart.weekday!!
        }
    }

    /**
     * The header is built once, in the constructor; it does not change when the date later becomes
     * today.
     */
    var text = ObservableField<Spannable>(setDate(scheduleDay))

    private fun setDate(day: ScheduleDay): Spannable {
        val builder = TelekomTypefaceStringBuilder(context)
        // Dots become commas and the text is upper-cased, so "Heute." becomes "HEUTE, "; the day
        // part is appended with 2 and the date and year with 1.
        return builder.append("${getDate().replace(".", ",").uppercase(Locale.ROOT)} ", 2)
            .append("${day.scheduledStart.date.uppercase(Locale.ROOT)} ", 1)
            .append(day.scheduledStart.year, 1)
            .build()
    }
}
