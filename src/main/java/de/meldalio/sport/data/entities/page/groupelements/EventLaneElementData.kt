/*
 * Holds a lane's events in a MutableStateFlow, so collectors receive each new list that is
 * assigned.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.NestedEvent
import kotlinx.coroutines.flow.MutableStateFlow

data class EventLaneElementData(
    val events: MutableStateFlow<List<NestedEvent<*>>>,
)
