/*
 * Shared contract of page group elements, with T as the payload type; implementers may narrow its
 * nullable members.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

interface IGroupElement<T> {
    val contentId: Int?
    val type: GroupElementType?
    val title: String?
    val dataUrl: String?
    val data: T?
}
