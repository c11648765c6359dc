/*
 * Innermost EPG level: events with any details type, defaulting to an empty list.
 */
package de.meldalio.sport.data.entities.nested

data class NestedEpgEvents(
    val events: List<NestedEvent<*>> = emptyList(),
)
