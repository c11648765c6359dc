/*
 * Records the edit click in the favorite menu; only its time is carried.
 */
package de.meldalio.sport.domain.action

data class FavoriteMenuEditClicked(
    override val performedAt: Long = 0L
) : IFavoriteAction {
    override fun copyWithNewTime(newTime: Long): FavoriteMenuEditClicked = copy(performedAt = newTime)
}
