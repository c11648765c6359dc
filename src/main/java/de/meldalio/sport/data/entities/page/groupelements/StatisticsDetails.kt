/*
 * Holds both teams, either possibly null, plus the list of compared statistic entries.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.NestedStatisticsTeam

data class StatisticsDetails(
    val homeTeam: NestedStatisticsTeam?,
    val awayTeam: NestedStatisticsTeam?,
    val entries: List<StatisticsEntry>
)
