/*
 * Records a new favorite request state, which may be null, under a time that copyWithNewTime can
 * replace.
 */
package de.meldalio.sport.domain.action

import de.meldalio.sport.data.entities.personalization.FavoriteRequestState

data class FavoriteRequestStateChange(
    override val performedAt: Long = 0L,
    val state: FavoriteRequestState?
) : IFavoriteAction {
    override fun copyWithNewTime(newTime: Long): FavoriteRequestStateChange = copy(performedAt = newTime)
}
