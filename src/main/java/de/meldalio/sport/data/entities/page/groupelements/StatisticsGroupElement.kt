/*
 * Statistics group element implementing the shared group element interface with a statistics
 * payload.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

class StatisticsGroupElement(
    override val contentId: Int,
    override val type: GroupElementType,
    override val title: String,
    override val dataUrl: String,
    override val data: StatisticsData?

): IGroupElement<StatisticsData>
