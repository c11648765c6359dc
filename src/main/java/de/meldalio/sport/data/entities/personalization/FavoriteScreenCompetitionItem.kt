/*
 * Holds a competition row for a favorites screen, whose active count is a collectable state flow
 * starting at zero.
 */
package de.meldalio.sport.data.entities.personalization

import kotlinx.coroutines.flow.MutableStateFlow

data class FavoriteScreenCompetitionItem(
    var position: Int = 0,
    val favoriteId: Int,
    val favoriteCompetitionName: String,
    val activeFavoritesCount: MutableStateFlow<Int> = MutableStateFlow(0)
)
