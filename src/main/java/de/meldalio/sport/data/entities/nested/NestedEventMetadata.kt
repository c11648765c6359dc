/*
 * Nullable event text plus a nullable list of video type strings.
 */
package de.meldalio.sport.data.entities.nested

data class NestedEventMetadata(
    val videoTypes: List<String>?,
    val eventText: String?,
)
