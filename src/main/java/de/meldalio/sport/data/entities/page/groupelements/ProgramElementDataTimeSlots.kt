/*
 * One time slot: its UTC timestamp, display time, live flag and the events in it.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.NestedEvent

data class ProgramElementDataTimeSlots(
    val utcTimestamp: Long,
    val time: String,
    val isLive: Boolean,
    val events: List<NestedEvent<*>>,
)
