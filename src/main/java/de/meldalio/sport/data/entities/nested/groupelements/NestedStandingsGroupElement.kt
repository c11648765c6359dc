/*
 * Implements INestedGroupElement for standings, with NestedStandingsElementData as its payload
 * type.
 */
package de.meldalio.sport.data.entities.nested.groupelements

/**
 * A plain class, not a data class, so equality and hashing compare references.
 */
class NestedStandingsGroupElement(
    override val contentId: Int?,
    override val type: GroupElementType?,
    override val typeId: Int?,
    override val title: String?,
    override val dataUrl: String?,
    override val dataParams: String?,
    override val data: NestedStandingsElementData?
) : INestedGroupElement<NestedStandingsElementData>
