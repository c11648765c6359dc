/*
 * Lists every connector shape a play-off tree tile edge can take, so a when-expression over it can
 * cover all cases without an else branch.
 */
package de.meldalio.sport.data.entities.page.groupelements

sealed class PlayOffTreePipelineState {
    /**
     * None values with different addSpacer flags are not equal.
     */
    data class None(val addSpacer: Boolean = false) : PlayOffTreePipelineState()
    /**
     * The only shape that records a side.
     */
    data class VerticalPipeline(val isLeftSided: Boolean) : PlayOffTreePipelineState()
    object MidToTopPipeline : PlayOffTreePipelineState()
    object MidToBottomPipeline : PlayOffTreePipelineState()
    object MidToTopAndBottomPipeline : PlayOffTreePipelineState()
    object CurvedPipelineStart : PlayOffTreePipelineState()
    object CurvedPipelineEnd : PlayOffTreePipelineState()
    object HorizontalPipeline : PlayOffTreePipelineState()
}
