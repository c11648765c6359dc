/*
 * Converts between stored favorites, favorite packages and screen models, and keeps
 * MiscSettings.personalFavorite in step with them. Packages are flattened into one item list for
 * id lookups, and the first item with a matching id wins. Screen models are built from
 * FavoriteItem through toFavoriteScreenItem.
 */
package de.meldalio.sport.data.entities.extension

import de.meldalio.sport.data.entities.personalization.FavoriteItem
import de.meldalio.sport.data.entities.personalization.FavoriteScreenCompetitionItem
import de.meldalio.sport.data.entities.personalization.FavoriteScreenItems
import de.meldalio.sport.data.entities.personalization.Favorites
import de.meldalio.sport.data.entities.personalization.RemoteFavoriteResponse
import de.meldalio.sport.data.entities.personalization.FavoriteScreenItem
import de.meldalio.sport.presentation.settings.MiscSettings

/**
 * Copies the fields one to one, except that favoriteName becomes favoriteTeamName and
 * favoriteIsCompetition becomes isCompetition.
 */
fun FavoriteItem.toFavoriteScreenItem() = FavoriteScreenItem(
    favoriteId = favoriteId,
    favoritePageId = favoritePageId,
    favoriteTeamName = favoriteName,
    favoriteLogoPath = favoriteLogoPath,
    favoriteLogoPathDark = favoriteLogoPathDark,
    favoriteTrackingIdentifier = favoriteTrackingIdentifier,
    isCompetition = favoriteIsCompetition
)

/**
 * Stores these favorites as the personal favorites when they differ from the stored ones, and
 * returns the stored favorites as screen items.
 */
fun List<FavoriteItem>.compareAndReplaceFavorites(): List<FavoriteScreenItem> {
    // The lists are compared element by element with equals, so the same items in a new order
    // count as a change and are written.
    if (this != MiscSettings.personalFavorite) {
        MiscSettings.personalFavorite = this
    }
    // Reads the setting back instead of using this list, so the result is whatever the setting
    // holds after the write.
    return MiscSettings.personalFavorite.map { it.toFavoriteScreenItem() }
}

/**
 * Ids of the selected favorites whose competition flag equals isCompetition, joined with commas
 * as the favorites save request expects them; ids not found in the packages are left out.
 */
fun getFavoriteById(
    favoriteIds: List<Int>,
    favorites: List<Favorites>,
    isCompetition: Boolean
): String = favorites
    .flatMap { it.data }
    .filter { favoriteIds.contains(it.favoriteId) && it.favoriteIsCompetition == isCompetition }
    .map { it.favoriteId }
    .distinct()
    .joinToString(",")

/**
 * Stores the package items whose ids are selected as the personal favorites, in the order of
 * favoriteIds.
 */
fun saveFavoriteById(favoriteIds: List<Int>, favorites: List<Favorites>) {
    val items = favorites.flatMap { it.data }
    // Unknown ids are skipped, and a repeated id is stored twice; for example, [5, 99, 5] with
    // only 5 known stores item 5 twice.
    MiscSettings.personalFavorite = favoriteIds.mapNotNull { id ->
        items.firstOrNull { it.favoriteId == id }
    }
}

/**
 * One screen per package: the competition (the package's first item) and all its items, the
 * competition item included, as tiles.
 */
fun List<Favorites>.toFavoritesScreens(): List<FavoriteScreenItems> =
    filter { it.data.isNotEmpty() }.mapIndexed { index, favorites ->
        val competition = favorites.data.first()
        FavoriteScreenItems(
            competition = FavoriteScreenCompetitionItem(
                position = index,
                favoriteId = competition.favoriteId,
                favoriteCompetitionName = competition.favoriteFullName
            ),
            teams = favorites.data.map { it.toFavoriteScreenItem() }
        )
    }

/**
 * Looks up the saved team and league ids in the favorite packages; ids without a package item are
 * dropped.
 */
fun RemoteFavoriteResponse.toFavoriteItem(packages: List<Favorites>): List<FavoriteItem> {
    val items = packages.flatMap { it.data }
    // Ids that are missing or not integers, such as "abc", are dropped; a null data block gives
    // empty lists.
    val teamIds = data?.favoriteTeams.orEmpty().mapNotNull { it.id?.toIntOrNull() }
    val leagueIds = data?.favoriteLeagues.orEmpty().mapNotNull { it.id?.toIntOrNull() }
    // Teams come first and then leagues, and each looks only at items of its own kind, so one id
    // can match a team and a league separately.
    return teamIds.mapNotNull { id -> items.firstOrNull { it.favoriteId == id && !it.favoriteIsCompetition } } +
        leagueIds.mapNotNull { id -> items.firstOrNull { it.favoriteId == id && it.favoriteIsCompetition } }
}
