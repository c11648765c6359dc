/*
 * Describes one team entry on a favorites screen, with separate light and dark logo paths.
 */
package de.meldalio.sport.data.entities.personalization

data class FavoriteScreenItem(
    val favoriteId: Int,
    val favoritePageId: Int,
    val favoriteTeamName: String,
    val favoriteLogoPath: String,
    val favoriteLogoPathDark: String,
    val favoriteTrackingIdentifier: String,
    var isCompetition: Boolean = false
)
