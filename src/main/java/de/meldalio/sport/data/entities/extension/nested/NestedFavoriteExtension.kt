package de.meldalio.sport.data.entities.extension.nested

import de.meldalio.sport.data.entities.nested.NestedFavoriteLeague
import de.meldalio.sport.data.entities.nested.NestedFavoriteTeam
import de.meldalio.sport.data.entities.nested.NestedFavorites
import de.meldalio.sport.data.entities.personalization.FavoriteItem
import de.meldalio.sport.data.entities.personalization.Favorites

/**
 * Each league becomes one Favorites list, with the league item first and then its teams.
 */
fun NestedFavorites.toFavorites(): List<Favorites> = data.map { league ->
    league.toFavoriteItem()
}

private fun NestedFavoriteLeague.toFavoriteItem(): Favorites = buildList {
    add(FavoriteItem(
        id = leagueId ?: -1,
        pageId = pageId ?: -1,
        name = title.orEmpty(),
        shortName = title.orEmpty(),
        logoImageUrl = logo.orEmpty(),
        logoImageUrlDark = logoDark.orEmpty(),
        url = targetUrl.orEmpty(),
        trackingIdentifier = leagueTrackingIdentifier.orEmpty(),
        isLeague = true
    ))
    // Teams receive the league's pageId as their pageId and the league's targetUrl as their
    // trackingIdentifier. A missing pageId becomes -1.
    addAll(teams?.map { team -> team.toFavoriteItem(pageId ?: -1, targetUrl.orEmpty()) }.orEmpty())
}.let { Favorites(it) }


/**
 * leagueUrl goes into trackingIdentifier, not url. url comes from the team itself.
 */
private fun NestedFavoriteTeam.toFavoriteItem(leagueId: Int, leagueUrl: String): FavoriteItem =
    FavoriteItem(
        id = teamId ?: -1,
        pageId = leagueId,
        name = teamTitle.orEmpty(),
        shortName = teamTitleShort.orEmpty(),
        logoImageUrl = teamLogo.orEmpty(),
        logoImageUrlDark = teamLogoDark.orEmpty(),
        url = teamTargetUrl.orEmpty(),
        trackingIdentifier = leagueUrl,
        isLeague = false
    )
