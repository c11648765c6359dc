/*
 * Holds a list of live events, defaulting to an empty list when none is given.
 */
package de.meldalio.sport.data.entities.nested

data class NestedScheduleLiveResult(
    val data: List<NestedScheduleLiveEvent> = listOf()
)
