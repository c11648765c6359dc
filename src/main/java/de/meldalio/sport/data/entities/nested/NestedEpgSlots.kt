/*
 * Third EPG level: lists of event groups per slot, empty by default, never null.
 */
package de.meldalio.sport.data.entities.nested

data class NestedEpgSlots(
    val slots: List<NestedEpgEvents> = emptyList(),
)
