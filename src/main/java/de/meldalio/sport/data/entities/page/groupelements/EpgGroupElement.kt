/*
 * Wraps EpgData as a group element. Defaults let callers build it from the data alone, with type
 * EPG and contentId -1.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

data class EpgGroupElement(
    override val contentId: Int = -1,
    override val type: GroupElementType = GroupElementType.EPG,
    override val title: String = "",
    override val dataUrl: String = "",
    override val data: EpgData
) : IGroupElement<EpgData>
