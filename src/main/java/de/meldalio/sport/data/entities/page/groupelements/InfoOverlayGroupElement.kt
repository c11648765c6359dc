/*
 * Describes an info overlay group element whose payload holds the flag, identifier and overlay
 * text.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

/**
 * The defaults let a caller pass only data, which fills in contentId -1, an empty title and
 * dataUrl, and type INFO_FLAG.
 */
data class InfoOverlayGroupElement(override val contentId: Int = -1,
                                   override val type: GroupElementType = GroupElementType.INFO_FLAG,
                                   override val title: String = "",
                                   override val dataUrl: String = "",
                                   override val data: InfoOverlayGroupElementData?) : IGroupElement<InfoOverlayGroupElementData>
