/*
 * Pairs a nullable competitor with nullable stats held as a string-to-string map.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStandingsTeam(
    val stats: Map<String, String>?,
    val competitor: NestedStandingsCompetitor?
)
