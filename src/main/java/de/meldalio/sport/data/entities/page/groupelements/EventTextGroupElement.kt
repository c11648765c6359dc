/*
 * Represents a group element whose payload is plain text, held directly as a String instead of a
 * wrapper type.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

class EventTextGroupElement(
    override val contentId: Int,
    override val type: GroupElementType,
    override val title: String,
    override val dataUrl: String,
    override val data: String,
) : IGroupElement<String>
