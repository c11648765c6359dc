/*
 * Holds one team's display data in a play-off tree, with result and pre-season placing kept as
 * plain strings.
 */
package de.meldalio.sport.data.entities.page.groupelements

data class PlayOffTreeTeamItem(
    val name: String = "",
    val result: String = "",
    val logoPath: String = "",
    val preSeasonPlacing: String = "",
    val isWinner: Boolean = false,
    val id: String = ""
)
