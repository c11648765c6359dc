/*
 * Calendar action carrying the picked day as a Joda DateTime. copyWithNewTime keeps the date.
 */
package de.meldalio.sport.domain.action

import org.joda.time.DateTime

data class CalendarDayClicked(override val performedAt: Long = 0L, val date: DateTime) : ICalendarAction {
    override fun copyWithNewTime(time: Long) = copy(performedAt = time)
}
