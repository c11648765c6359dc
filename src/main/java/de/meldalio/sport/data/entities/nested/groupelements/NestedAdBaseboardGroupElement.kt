/*
 * Implements the group element contract with an ad baseboard payload; as a plain class rather than
 * a data class, two instances compare equal only by reference.
 */
package de.meldalio.sport.data.entities.nested.groupelements

class NestedAdBaseboardGroupElement(
    override val contentId: Int?,
    override val type: GroupElementType?,
    override val typeId: Int?,
    override val title: String?,
    override val dataUrl: String?,
    override val dataParams: String?,
    override val data: NestedAdBaseBoardElementData?
) : INestedGroupElement<NestedAdBaseBoardElementData>
