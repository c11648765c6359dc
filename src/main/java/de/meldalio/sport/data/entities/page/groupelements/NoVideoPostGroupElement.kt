/*
 * Wraps a NoVideoPostGroupElementData payload as an IGroupElement; only data must be supplied,
 * since every other field has a default.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

data class NoVideoPostGroupElement (
    override val contentId: Int = -1,
    override val type: GroupElementType = GroupElementType.NO_VIDEO_POST,
    override val title: String = "",
    override val dataUrl: String = "",
    override val data: NoVideoPostGroupElementData
) : IGroupElement<NoVideoPostGroupElementData>
