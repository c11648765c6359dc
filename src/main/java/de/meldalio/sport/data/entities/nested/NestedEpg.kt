/*
 * Root of the EPG tree; data defaults to an empty container, never null.
 */
package de.meldalio.sport.data.entities.nested

data class NestedEpg(
    val data: NestedEpgElements = NestedEpgElements(),
)
