/*
 * Pairs a nullable title and logo; both must be passed explicitly.
 */
package de.meldalio.sport.data.entities.nested

data class NestedContentGroupNavigation(
    val title: String?,
    val logo: String?
)
