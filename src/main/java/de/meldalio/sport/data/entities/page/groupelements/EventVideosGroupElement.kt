/*
 * Represents a group element for event videos. Its data is non-null and wraps a list of Video
 * items.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

class EventVideosGroupElement(
    override val contentId: Int,
    override val type: GroupElementType,
    override val title: String,
    override val dataUrl: String,
    override val data: EventVideosGroupElementData,
) : IGroupElement<EventVideosGroupElementData>
