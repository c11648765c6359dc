/*
 * Score result: nullable home and away counts, mark, and minutes played as text.
 */
package de.meldalio.sport.data.entities.nested

data class NestedEventResult(
    val home: Int?,
    val away: Int?,
    val mark: String?,
    val minutesPlayed: String?,
)
