/*
 * Wraps the read-only list of Video items for an event videos element.
 */
package de.meldalio.sport.data.entities.page.groupelements

data class EventVideosGroupElementData(
    val videos: List<Video>,
)
