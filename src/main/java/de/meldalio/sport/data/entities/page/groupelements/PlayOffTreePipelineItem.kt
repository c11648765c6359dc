/*
 * Pairs the connector shapes drawn at a tile's start and end, each defaulting to None without a
 * spacer.
 */
package de.meldalio.sport.data.entities.page.groupelements

data class PlayOffTreePipelineItem(
    val pipelineTileStart: PlayOffTreePipelineState = PlayOffTreePipelineState.None(),
    val pipelineTileEnd: PlayOffTreePipelineState = PlayOffTreePipelineState.None(),
)
