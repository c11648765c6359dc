/*
 * Legend entry pairing a key and name with a Compose color, which defaults to transparent.
 */
package de.meldalio.sport.data.entities.schedule

import androidx.compose.ui.graphics.Color

data class StandingsLegend(
    val key: String = "",
    val name: String = "",
    val color: Color = Color.Transparent
)
