/*
 * Holds an encounter's nullable state text and its nullable score result.
 */
package de.meldalio.sport.data.entities.nested

data class NestedEncounter(
    val state: String?,
    val result: NestedEventResult?,
)
