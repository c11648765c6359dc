/*
 * Groups a box score's teams, results and name/value event info, each optional.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedBoxScoreData(
    val teams: NestedBoxScoreTeams?,
    val results: NestedBoxScoreResult?,
    val eventInfo: NestedBoxScoreCols?
)
