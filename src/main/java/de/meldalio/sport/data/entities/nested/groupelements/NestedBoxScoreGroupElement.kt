/*
 * Holds a group element whose data payload is typed as NestedBoxScoreData; every field is
 * nullable, and as a data class it compares by value.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedBoxScoreGroupElement(
    override val contentId: Int?,
    override val type: GroupElementType?,
    override val typeId: Int?,
    override val title: String?,
    override val dataUrl: String?,
    override val dataParams: String?,
    override val data: NestedBoxScoreData?
) : INestedGroupElement<NestedBoxScoreData>
