/*
 * Wraps a favorite lane as a group element whose payload is a list of favorite lane element data.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

/**
 * This is a plain class, so equality is by identity, and only data may be null.
 */
class FavoriteLaneGroupElement(override val contentId: Int,
                               override val type: GroupElementType,
                               override val title: String,
                               override val dataUrl: String,
                               override val data: List<FavoriteLaneElementData>?) : IGroupElement<List<FavoriteLaneElementData>>
