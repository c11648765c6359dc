/*
 * Group element with an untyped, non-null data payload; as a plain class, two instances are equal
 * only by reference.
 */
package de.meldalio.sport.data.entities.nested.groupelements

class NestedDataGroupElement(
    override val contentId: Int?,
    override val type: GroupElementType?,
    override val typeId: Int?,
    override val title: String?,
    override val dataUrl: String?,
    override val dataParams: String?,
    override val data: Any
) : INestedGroupElement<Any>
