/*
 * Describes one timed slot with its events; isLive has no default, so every construction must
 * supply it.
 */
package de.meldalio.sport.data.entities.nested.groupelements

import de.meldalio.sport.data.entities.nested.Date
import de.meldalio.sport.data.entities.nested.NestedEvent

data class NestedProgramDaySlot(

	val slotTime: Date? = null,

	val isLive: Boolean,

	val events: List<NestedEvent<*>>? = null
)
