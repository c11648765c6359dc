/*
 * Records a toolbar back click, carrying only a timestamp that the copy replaces.
 */
package de.meldalio.sport.domain.action

data class ToolbarBackClicked (
    override val performedAt: Long = 0L
) : IToolbarAction {
    override fun copyWithNewTime(time: Long): ToolbarBackClicked {
        return copy(performedAt = time)
    }
}
