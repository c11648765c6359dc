/*
 * Groups one named standings tab's legend entries with its standings groups, both empty by
 * default.
 */
package de.meldalio.sport.data.entities.schedule

data class StandingsTab(
    val name: String = "",
    val legend: List<StandingsLegend> = emptyList(),
    val standingGroups: List<StandingsGroup> = emptyList()
)
