/*
 * Flattens nested favorites into one Favorites group per league. Each group holds the league's own
 * entry followed by entries for its teams.
 */
package de.meldalio.sport.data.entities.extension.nested

import de.meldalio.sport.data.entities.nested.NestedFavoriteLeague
import de.meldalio.sport.data.entities.nested.NestedFavoriteTeam
import de.meldalio.sport.data.entities.nested.NestedFavorites
import de.meldalio.sport.data.entities.personalization.FavoriteItem
import de.meldalio.sport.data.entities.personalization.Favorites

fun NestedFavorites.toFavorites(): List<Favorites> = data.map { league ->
    league.toFavoriteItem()
}

/**
 * The league entry comes first with favoriteIsCompetition set to true. A missing leagueId or
 * pageId becomes -1, and missing texts become empty strings.
 */
private fun NestedFavoriteLeague.toFavoriteItem(): Favorites = buildList {
    add(FavoriteItem(
        favoriteId = leagueId ?: -1,
        favoritePageId = pageId ?: -1,
        favoriteFullName = title.orEmpty(),
        favoriteName = title.orEmpty(),
        favoriteLogoPath = logo.orEmpty(),
        favoriteLogoPathDark = logoDark.orEmpty(),
        favoriteTargetUrl = targetUrl.orEmpty(),
        favoriteTrackingIdentifier = leagueTrackingIdentifier.orEmpty(),
        favoriteIsCompetition = true
    ))
    // Teams receive the league's pageId (or -1) and its targetUrl. A null teams list adds nothing,
    // so the group then holds only the league.
    addAll(teams?.map { team -> team.toFavoriteItem(pageId ?: -1, targetUrl.orEmpty()) }.orEmpty())
}.let { Favorites(it) }


/**
 * teamTitle supplies the full name and teamTitleShort the short name. favoriteIsCompetition is
 * false.
 */
private fun NestedFavoriteTeam.toFavoriteItem(leagueId: Int, leagueUrl: String): FavoriteItem =
    FavoriteItem(
        favoriteId = teamId ?: -1,
        favoritePageId = leagueId,
        favoriteFullName = teamTitle.orEmpty(),
        favoriteName = teamTitleShort.orEmpty(),
        favoriteLogoPath = teamLogo.orEmpty(),
        favoriteLogoPathDark = teamLogoDark.orEmpty(),
        favoriteTargetUrl = teamTargetUrl.orEmpty(),
        favoriteTrackingIdentifier = leagueUrl,
        favoriteIsCompetition = false
    )
