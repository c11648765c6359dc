/*
 * Holds a date, its slots and a separate event list; every field defaults to null, so the type can
 * be built with no arguments.
 */
package de.meldalio.sport.data.entities.nested.groupelements

import de.meldalio.sport.data.entities.nested.Date
import de.meldalio.sport.data.entities.nested.NestedEvent

data class NestedProgramDay(

	val date: Date? = null,

	val slots: List<NestedProgramDaySlot>? = null,

	val eventsSportdigital: List<NestedEvent<*>>? = null
)
