/*
 * Holds one date item with its time slots and a second event list; both lists are vars and can be
 * reassigned after construction.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.NestedEvent

data class ProgramElementData(
    val dateItem: ProgramElementDataDate,
    var timeSlots: List<ProgramElementDataTimeSlots>,
    var eventsSportdigital: List<NestedEvent<*>>,
)
