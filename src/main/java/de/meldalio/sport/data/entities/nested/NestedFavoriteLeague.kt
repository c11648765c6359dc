/*
 * Favorite league entry: nullable ids, light and dark logos, target URL, tracking identifier and
 * teams.
 */
package de.meldalio.sport.data.entities.nested

data class NestedFavoriteLeague(
    val leagueId: Int?,
    val title: String?,
    val logo: String?,
    val logoDark: String?,
    val pageId: Int?,
    val targetUrl: String?,
    val leagueTrackingIdentifier: String?,
    val teams: List<NestedFavoriteTeam>?,
)
