/*
 * Group element whose only required argument is its data; the type defaults to STANDINGS,
 * contentId to -1 and the strings to empty, and the data carries the standings URL and the
 * observable item.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

data class StandingsGroupElement(
    override val contentId: Int = -1,
    override val type : GroupElementType = GroupElementType.STANDINGS,
    override val title: String = "",
    override val dataUrl: String = "",
    override val data: StandingsElementData
): IGroupElement<StandingsElementData>
