/*
 * Second EPG level: a list of slot groups, empty by default rather than null.
 */
package de.meldalio.sport.data.entities.nested

data class NestedEpgElements(
    val elements: List<NestedEpgSlots> = emptyList(),
)
