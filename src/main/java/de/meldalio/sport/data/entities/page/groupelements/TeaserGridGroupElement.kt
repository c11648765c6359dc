/*
 * Teaser grid group element whose defaults build an empty TEASER_GRID element, so it needs no
 * arguments.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

data class TeaserGridGroupElement(
    override val contentId: Int = -1,
    override val type: GroupElementType = GroupElementType.TEASER_GRID,
    override val title: String = "",
    override val dataUrl: String = "",
    override val data: TeaserGridElementData = TeaserGridElementData()
) : IGroupElement<TeaserGridElementData>
