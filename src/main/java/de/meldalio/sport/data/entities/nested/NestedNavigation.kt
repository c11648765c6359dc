/*
 * Wraps a navigation response, putting a status and message around an optional data payload.
 */
package de.meldalio.sport.data.entities.nested

data class NestedNavigation(
    val status: String?,
    val message: String?,
    val data: NestedNavigationData?
)
