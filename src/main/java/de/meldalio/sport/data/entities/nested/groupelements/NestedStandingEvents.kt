/*
 * Holds a named standings ranking, a tab string and a nullable team list.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStandingEvents(
    val name: String?,
    val tab: String?,
    val ranking: List<NestedStandingsTeam>?)
