/*
 * Group element that defaults to type NO_VIDEO and whose payload is a nested event.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

/**
 * The star projection lets a NestedEvent with any type argument be stored, and data-class equality
 * also compares that event.
 */
data class NoVideoGroupElement(override val contentId: Int = -1,
                               override val type: GroupElementType = GroupElementType.NO_VIDEO,
                               override val title: String = "",
                               override val dataUrl: String = "",
                               override val data: NestedEvent<*>?) : IGroupElement<NestedEvent<*>>
