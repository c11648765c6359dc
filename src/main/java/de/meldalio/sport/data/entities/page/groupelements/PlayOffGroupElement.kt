/*
 * Wraps PlayOffElementData as an IGroupElement; every field except data has a default, so one can
 * be built from the payload alone.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

data class PlayOffGroupElement (
    override val contentId: Int = -1,
    override val type: GroupElementType = GroupElementType.STANDINGS,
    override val title: String = "",
    override val dataUrl: String = "",
    override val data: PlayOffElementData
) : IGroupElement<PlayOffElementData>
