/*
 * Group element whose data is a list of player video entries, implementing INestedGroupElement
 * with that list type.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedPlayerGroupElement(
    override val contentId: Int?,
    override val type: GroupElementType?,
    override val typeId: Int?,
    override val title: String?,
    override val dataUrl: String?,
    override val dataParams: String?,
    override val data: List<NestedPlayerData>?
) : INestedGroupElement<List<NestedPlayerData>>
