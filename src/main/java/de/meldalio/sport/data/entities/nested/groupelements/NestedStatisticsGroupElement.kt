/*
 * Supplies the statistics variant of INestedGroupElement, fixing its payload type to
 * NestedStatisticsData so generic group element code can carry statistics.
 */
package de.meldalio.sport.data.entities.nested.groupelements

/**
 * As a plain class rather than a data class, its equality and toString come from Any, not from
 * these seven properties.
 */
class NestedStatisticsGroupElement(override val contentId: Int?,
                                   override val type: GroupElementType?,
                                   override val typeId: Int?,
                                   override val title: String?,
                                   override val dataUrl: String?,
                                   override val dataParams: String?,
                                   override val data: NestedStatisticsData?) : INestedGroupElement<NestedStatisticsData>
