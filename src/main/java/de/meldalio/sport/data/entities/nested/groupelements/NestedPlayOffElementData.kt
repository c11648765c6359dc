/*
 * Payload of a play-off group element, holding only a nullable URL.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedPlayOffElementData(
    val url: String?
)
