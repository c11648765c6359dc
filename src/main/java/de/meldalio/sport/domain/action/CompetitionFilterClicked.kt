/*
 * Filter action for a competition filter click, restamped through copyWithNewTime.
 */
package de.meldalio.sport.domain.action

data class CompetitionFilterClicked(
    override val performedAt: Long = 0L,
) : IFilterAction {
    override fun copyWithNewTime(time: Long) = copy(performedAt = time)
}
