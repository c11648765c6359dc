/*
 * Holds a favorite team's id, titles, link, light and dark logos and tracking identifier, each
 * nullable.
 */
package de.meldalio.sport.data.entities.nested

data class NestedFavoriteTeam(
    val teamId: Int?,
    val teamTitle: String?,
    val teamTitleShort: String?,
    val teamTargetUrl: String?,
    val teamLogo: String?,
    val teamLogoDark: String?,
    val teamTrackingIdentifier: String?
)
