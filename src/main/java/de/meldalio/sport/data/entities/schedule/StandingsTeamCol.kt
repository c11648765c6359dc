/*
 * Holds one standings cell naming a team by logo path and name, left-aligned by default, unlike
 * the mark and stats columns.
 */
package de.meldalio.sport.data.entities.schedule

data class StandingsTeamCol(
    var logoPath: String = "",
    var teamName: String = "",
    override var identifier: String = "team",
    override var focus: Boolean = false,
    override val extended: Boolean = false,
    override val isHeadline: Boolean = false,
    override val layoutVerticalPosition: Int,
    override val alignment: StandingsAlignment = StandingsAlignment.LEFT
) : IStandingsCol
