/*
 * Pairs a nullable numeric id with a nullable title, and neither has a default.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedPlayerVideoType(
    val id: Int?,
    val title: String?
)
