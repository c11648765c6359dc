/*
 * Filter action that carries only performedAt; re-stamping returns a fresh copy.
 */
package de.meldalio.sport.domain.action

data class LoadPrevEventsClicked(
    override val performedAt: Long = 0
) : IFilterAction {
    override fun copyWithNewTime(performedAt: Long) = copy(performedAt = performedAt)
}
