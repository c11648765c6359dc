/*
 * Links an integer event id to a home and away result.
 */
package de.meldalio.sport.data.entities.nested

data class NestedScheduleLiveEvent(
    val eventId: Int,
    val result: NestedScheduleResult
)
