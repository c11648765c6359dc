/*
 * Pairs a nullable name and colour, used as standings legend values.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStandingsMark(
    val name: String?,
    val color: String?
)
