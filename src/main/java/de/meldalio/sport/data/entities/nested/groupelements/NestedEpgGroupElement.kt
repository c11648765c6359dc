/*
 * Holds one group element whose payload is a NestedEpgGroupData. Every field, including the
 * payload, may be null.
 */
package de.meldalio.sport.data.entities.nested.groupelements

/**
 * As a data class, it compares equal by all seven field values.
 */
data class NestedEpgGroupElement(override val contentId: Int?,
                                 override val type: GroupElementType?,
                                 override val typeId: Int?,
                                 override val title: String?,
                                 override val dataUrl: String?,
                                 override val dataParams: String?,
                                 override val data: NestedEpgGroupData?) : INestedGroupElement<NestedEpgGroupData>
