/*
 * Records closing the favorite menu; the action carries only its time.
 */
package de.meldalio.sport.domain.action

data class FavoriteMenuCloseClicked(
    override val performedAt: Long = 0L
) : IFavoriteAction {
    override fun copyWithNewTime(newTime: Long): FavoriteMenuCloseClicked = copy(performedAt = newTime)
}
