/*
 * Group element carrying NestedPlayOffElementData; not a data class, so equality is by reference,
 * unlike NestedNoVideoPostGroupElement.
 */
package de.meldalio.sport.data.entities.nested.groupelements

class NestedPlayOffGroupElement(
    override val contentId: Int?,
    override val type: GroupElementType?,
    override val typeId: Int?,
    override val title: String?,
    override val dataUrl: String?,
    override val dataParams: String?,
    override val data: NestedPlayOffElementData?
) : INestedGroupElement<NestedPlayOffElementData>
