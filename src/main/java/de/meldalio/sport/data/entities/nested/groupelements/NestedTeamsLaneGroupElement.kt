package de.meldalio.sport.data.entities.nested.groupelements

/**
 * A [INestedGroupElement] holding a [NestedTeamLaneElementData] payload.
 *
 * @see [INestedGroupElement]
 */
class NestedTeamsLaneGroupElement(override val contentId: Int?, override val type: GroupElementType?, override val typeId: Int?, override val title: String?,
                               override val dataUrl: String?, override val dataParams: String?, override val data: NestedTeamLaneElementData?) : INestedGroupElement<NestedTeamLaneElementData>
