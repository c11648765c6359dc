/*
 * Describes a content group whose properties all default to null, so callers may supply any
 * subset.
 */
package de.meldalio.sport.data.entities.nested

import de.meldalio.sport.data.entities.nested.groupelements.INestedGroupElement

/**
 * Only position, logoUrl and lazyLoading are vars and can change after construction.
 */
data class NestedContentGroup(
    var position: Int? = null,
    val title: String? = null,
    val name: String? = null,
    var logoUrl: String? = null,
    var lazyLoading: Boolean? = null,
    val showIndicators: Boolean? = null,
    val groupElements: List<INestedGroupElement<*>>? = null
)
