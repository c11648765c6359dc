/*
 * Records a click on a favorite lane; copyWithNewTime keeps every other field, including the
 * mutable keyboard flag.
 */
package de.meldalio.sport.domain.action

data class FavoriteLaneClicked(
    override val performedAt: Long = 0L,
    val id: Int,
    val title: String,
    val isCompetition: Boolean,
    var fromKeyboardNavigation: Boolean = false
) : IFavoriteAction {
    override fun copyWithNewTime(newTime: Long): FavoriteLaneClicked = copy(performedAt = newTime)
}
