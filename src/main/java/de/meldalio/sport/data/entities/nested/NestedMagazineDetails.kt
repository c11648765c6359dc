/*
 * Magazine-specific event details, holding only a nullable logo reference.
 */
package de.meldalio.sport.data.entities.nested

data class NestedMagazineDetails(
    val logo: String?
)
