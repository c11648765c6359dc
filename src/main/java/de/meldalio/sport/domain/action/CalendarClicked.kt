/*
 * Calendar action for a calendar click, restamped through copyWithNewTime.
 */
package de.meldalio.sport.domain.action

data class CalendarClicked(
    override val performedAt: Long = 0L,
) : ICalendarAction {
    override fun copyWithNewTime(time: Long) = copy(performedAt = time)
}
