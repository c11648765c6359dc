/*
 * Records a video change on an event page as an action whose time can be restamped.
 */
package de.meldalio.sport.domain.action

import de.meldalio.sport.data.entities.page.groupelements.Video

data class EventPageVideoChanged(
    override val performedAt: Long = 0L,
    val video: Video
) : IEventPageAction {
    override fun copyWithNewTime(newTime: Long): EventPageVideoChanged = copy(performedAt = newTime)
}
