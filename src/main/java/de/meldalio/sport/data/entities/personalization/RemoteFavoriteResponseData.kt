/*
 * Splits remote favorites into team and league lists, either of which may be null.
 */
package de.meldalio.sport.data.entities.personalization

data class RemoteFavoriteResponseData(
    val favoriteTeams: List<RemoteFavoriteResponseItem>?,
    val favoriteLeagues: List<RemoteFavoriteResponseItem>?,
)
