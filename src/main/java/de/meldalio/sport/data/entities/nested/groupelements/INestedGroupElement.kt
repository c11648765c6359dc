/*
 * Declares the shared, all-nullable fields of a group element carrying payload T.
 */
package de.meldalio.sport.data.entities.nested.groupelements

interface INestedGroupElement<T> {
    val contentId: Int?
    val type: GroupElementType?
    val typeId: Int?
    val title: String?
    val dataUrl: String?
    val dataParams: String?
    val data: T?
}
