/*
 * Favorite action that carries only performedAt; re-stamping keeps the type and replaces the time.
 */
package de.meldalio.sport.domain.action

data class FavoriteToolbarCloseClicked(
    override val performedAt: Long = 0
) : IFavoriteAction {
    override fun copyWithNewTime(performedAt: Long) = copy(performedAt = performedAt)
}
