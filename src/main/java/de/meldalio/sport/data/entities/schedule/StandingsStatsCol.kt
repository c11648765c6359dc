/*
 * Holds one standings cell that shows a text value, empty by default, as an IStandingsCol.
 */
package de.meldalio.sport.data.entities.schedule

data class StandingsStatsCol(
    val value: String = "",
    override var identifier: String = "",
    override var focus: Boolean = false,
    override val extended: Boolean = false,
    override val isHeadline: Boolean = false,
    override val layoutVerticalPosition: Int,
    override val alignment: StandingsAlignment = StandingsAlignment.NOTHING
) : IStandingsCol
