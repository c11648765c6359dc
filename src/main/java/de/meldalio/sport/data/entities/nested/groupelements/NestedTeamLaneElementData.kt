/*
 * Holds an optional league and an optional list of team lane team elements.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedTeamLaneElementData(val league: NestedTeamLaneLeagueElement?,
                                     val teams: List<NestedTeamLaneTeamElement>?)
