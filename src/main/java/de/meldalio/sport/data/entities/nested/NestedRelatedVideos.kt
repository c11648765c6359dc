/*
 * Wraps a list of group elements, allowing any element type through the star projection.
 */
package de.meldalio.sport.data.entities.nested

import de.meldalio.sport.data.entities.nested.groupelements.INestedGroupElement

data class NestedRelatedVideos(
    val data: List<INestedGroupElement<*>>
)
