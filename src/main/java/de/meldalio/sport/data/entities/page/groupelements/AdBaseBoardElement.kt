/*
 * Describes an ad board entry as a group element whose payload is an AdBaseBoardElementData that
 * carries a single identifier string.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

class AdBaseBoardElement(
    override val contentId: Int,
    override val type: GroupElementType,
    override val title: String,
    override val dataUrl: String,
    override val data: AdBaseBoardElementData,
) : IGroupElement<AdBaseBoardElementData>
