/*
 * Pairs one competition with the team entries listed under it.
 */
package de.meldalio.sport.data.entities.personalization

data class FavoriteScreenItems(
    val competition: FavoriteScreenCompetitionItem,
    val teams: List<FavoriteScreenItem>
)
