/*
 * Holds an event's optional home and away teams, logo and encounter.
 */
package de.meldalio.sport.data.entities.nested

data class NestedTeamEventDetails(
    val home: NestedTeam?,
    val away: NestedTeam?,
    val logo: String?,
    val encounter: NestedEncounter?
)
