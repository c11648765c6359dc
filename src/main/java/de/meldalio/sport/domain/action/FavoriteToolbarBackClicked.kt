/*
 * Action that carries only a timestamp; copyWithNewTime returns a copy with the new performedAt.
 */
package de.meldalio.sport.domain.action

data class FavoriteToolbarBackClicked(
    override val performedAt: Long = 0
) : IFavoriteAction {
    override fun copyWithNewTime(performedAt: Long) = copy(performedAt = performedAt)
}
