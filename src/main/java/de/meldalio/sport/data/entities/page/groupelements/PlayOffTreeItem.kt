/*
 * Groups one play-off tree section's type and headline with its events; events is a var, so it can
 * be reassigned after construction.
 */
package de.meldalio.sport.data.entities.page.groupelements

data class PlayOffTreeItem(
    val type: PlayOffTreeType = PlayOffTreeType.OTHER,
    val headlineItem: PlayOffTreeHeadlineItem = PlayOffTreeHeadlineItem(),
    var events: List<PlayOffTreeEventItem> = emptyList(),
)
