/*
 * Models the kinds of cell a play-off tree can show as a sealed hierarchy: played matches,
 * placeholders, the winner, a third-place event, horizontal items and future events. Every variant
 * carries a mutable pipeline item through the shared base property, so code drawing the tree can
 * read or replace it without knowing the variant, and a `when` over the sealed type must cover all
 * six.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.backend.cms.model.types.EventState

public sealed class PlayOffTreeEventItem(
    public open var pipelineItem: PlayOffTreePipelineItem,
) {

    /**
     * With all defaults this is an empty match in NOSTATE with blank teams; as a data class,
     * equality compares all five fields, the pipeline item included.
     */
    public data class PlayOffTreeMatchItem(
        val date: String = "",
        val state: EventState = EventState.NOSTATE,
        val homeTeam: PlayOffTreeTeamItem = PlayOffTreeTeamItem(),
        val awayTeam: PlayOffTreeTeamItem = PlayOffTreeTeamItem(),
        override var pipelineItem: PlayOffTreePipelineItem = PlayOffTreePipelineItem(),
    ) : PlayOffTreeEventItem(pipelineItem)

    public data class PlayOffTreeEventPlaceHolderItem(
        override var pipelineItem: PlayOffTreePipelineItem = PlayOffTreePipelineItem(),
    ) : PlayOffTreeEventItem(pipelineItem)

    public data class PlayOffTreeEventItemWinner(
        val title: String = "",
        val subTitle: String = "",
        val logoPath: String = "",
        override var pipelineItem: PlayOffTreePipelineItem = PlayOffTreePipelineItem(),
    ) : PlayOffTreeEventItem(pipelineItem)

    /**
     * The pipeline item is not a constructor parameter, so it starts as a fresh default, can only
     * be changed after construction, and is left out of equals, hashCode and copy.
     */
    public data class PlayOffTreeEventItemThirdPlace(
        val event: PlayOffTreeItem = PlayOffTreeItem(),
    ) : PlayOffTreeEventItem(PlayOffTreePipelineItem())

    public data class PlayOffTreeHorizontalItem(
        override var pipelineItem: PlayOffTreePipelineItem = PlayOffTreePipelineItem(),
    ) : PlayOffTreeEventItem(PlayOffTreePipelineItem())

    /**
     * Carries only a date, with no state or teams.
     */
    public data class PlayOffTreeEventFutureItem(
        val date: String = "",
        override var pipelineItem: PlayOffTreePipelineItem = PlayOffTreePipelineItem(),
    ) : PlayOffTreeEventItem(pipelineItem)
}
