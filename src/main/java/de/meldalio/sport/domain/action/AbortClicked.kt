/*
 * Filter action for an abort click, restamped through copyWithNewTime.
 */
package de.meldalio.sport.domain.action

data class AbortClicked(
    override val performedAt: Long = 0L,
) : IFilterAction {
    override fun copyWithNewTime(time: Long) = copy(performedAt = time)
}
