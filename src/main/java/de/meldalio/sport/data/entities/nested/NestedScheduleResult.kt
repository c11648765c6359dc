/*
 * Stores home and away as non-null integers with no defaults.
 */
package de.meldalio.sport.data.entities.nested

data class NestedScheduleResult(
    val home: Int,
    val away: Int
)
