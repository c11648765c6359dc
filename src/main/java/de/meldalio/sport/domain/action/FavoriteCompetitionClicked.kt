/*
 * Records a click on a favorite competition by name, with a restampable time.
 */
package de.meldalio.sport.domain.action

data class FavoriteCompetitionClicked(
    override val performedAt: Long = 0L,
    val name: String
) : IFavoriteAction {
    override fun copyWithNewTime(newTime: Long): FavoriteCompetitionClicked = copy(performedAt = newTime)
}
