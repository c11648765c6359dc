/*
 * Holds one standings cell that shows only a colour, transparent unless one is given, as an
 * IStandingsCol.
 */
package de.meldalio.sport.data.entities.schedule

import androidx.compose.ui.graphics.Color

data class StandingsMarkCol(
    val color: Color = Color.Transparent,
    override var identifier: String = "mark",
    override var focus: Boolean = false,
    override val extended: Boolean = false,
    override val isHeadline: Boolean = false,
    override val layoutVerticalPosition: Int,
    override val alignment: StandingsAlignment = StandingsAlignment.NOTHING
) : IStandingsCol
