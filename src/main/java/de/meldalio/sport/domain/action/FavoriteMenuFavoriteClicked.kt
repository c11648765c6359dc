/*
 * Records choosing a favorite from the menu; id, name and competition flag identify it, while
 * keyboard origin stays mutable.
 */
package de.meldalio.sport.domain.action

data class FavoriteMenuFavoriteClicked(
    override val performedAt: Long = 0L,
    val favoriteName: String,
    val favoriteId: Int,
    val isCompetition: Boolean,
    var fromKeyboardNavigation: Boolean
) : IFavoriteAction {
    override fun copyWithNewTime(newTime: Long): FavoriteMenuFavoriteClicked = copy(performedAt = newTime)
}
