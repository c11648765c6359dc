/*
 * Describes a page by its title, type, target, parent title and logo, plus optional event
 * metadata.
 */
package de.meldalio.sport.data.entities.nested

data class NestedPageMetaData(
    val title: String?,
    val pageType: String?,
    val target: String?,
    val parentTitle: String?,
    val logo: String?,
    val eventMetadata: NestedEventMetadata?
)
