/*
 * One named standings group holding cell lists keyed by integer; groupDataOrder is the only
 * reassignable field, and every field defaults to empty.
 */
package de.meldalio.sport.data.entities.schedule

data class StandingsGroup(
    val groupName: String = "",
    val teamData: Map<Int, List<IStandingsCol>> = emptyMap(),
    val teamStats: Map<Int, List<IStandingsCol>> = emptyMap(),
    var groupDataOrder: List<Int> = emptyList()
)
