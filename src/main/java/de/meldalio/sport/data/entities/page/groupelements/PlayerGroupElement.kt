/*
 * Group element that carries a nullable Video as its data; the constructor has no defaults, so
 * callers pass every field.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

class PlayerGroupElement(
    override val contentId: Int,
    override val type: GroupElementType,
    override val title: String,
    override val dataUrl: String,
    override val data: Video?
) : IGroupElement<Video?>
