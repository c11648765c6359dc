/*
 * Builds the related-video event list from the first EVENT_LANE element, provided it is a
 * NestedLaneGroupElement. The event playing mediaPlayableId is removed from the lane's own data in
 * place. The lane title is copied as a headline, and the remaining non-null events are returned.
 */
package de.meldalio.sport.data.entities.extension.nested

import de.meldalio.sport.data.entities.nested.IEvent
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedRelatedVideos
import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.nested.groupelements.NestedLaneGroupElement

fun NestedRelatedVideos.toEventList(mediaPlayableId: Int): List<IEvent> {
    val eventList: MutableList<IEvent> = arrayListOf<IEvent>()

    val laneElement = data.firstOrNull { it.type == GroupElementType.EVENT_LANE } ?: return eventList
    if (laneElement !is NestedLaneGroupElement) {
        return eventList
    }
    (laneElement.data as? MutableList<NestedEvent<*>>)?.let { list ->
        val currentEvent = list.firstOrNull { nestedEvent ->
            nestedEvent.metadata?.activeVideoId == mediaPlayableId
        }
        if (currentEvent != null) {
            // Only the first event with that activeVideoId is removed.
            list.remove(currentEvent)
        }
    }

    // The headline is set on the first remaining event's layout options only.
    laneElement.data?.firstOrNull()?.layoutOptions?.customRelatedVideosHeadline = laneElement.title

    laneElement.data?.filterNotNull()?.forEach {
        eventList.add(it)
    }
    return eventList
}
