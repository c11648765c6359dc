/*
 * Action with no payload beyond performedAt, which defaults to 0 like every action here.
 */
package de.meldalio.sport.domain.action

data class EmptyIAction(
    override val performedAt: Long = 0L,
) : IAction {
    override fun copyWithNewTime(time: Long) = copy(performedAt = time)
}
