/*
 * Groups a non-null list of statistics entries with optional home and away team descriptions.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStatisticsResultData(val statistics: List<NestedStatisticsEntry>,
                                      val teamHome: NestedStatisticsTeam?,
                                      val teamAway: NestedStatisticsTeam?)
