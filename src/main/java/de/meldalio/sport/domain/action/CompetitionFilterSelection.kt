/*
 * Filter action naming the chosen league and its event tree id. copyWithNewTime changes only
 * performedAt.
 */
package de.meldalio.sport.domain.action

data class CompetitionFilterSelection(
    override val performedAt: Long = 0L,
    val leagueName: String,
    val eventTreeId: Int,
    ) : IFilterAction {
        override fun copyWithNewTime(time: Long) = copy(performedAt = time)
}
