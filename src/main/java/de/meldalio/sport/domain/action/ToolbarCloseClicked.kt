/*
 * Records a toolbar close click with a keyboard navigation flag, which has no default and must
 * always be given.
 */
package de.meldalio.sport.domain.action

data class ToolbarCloseClicked (
    var fromKeyboardNavigation:Boolean,
    override val performedAt: Long = 0L
) : IToolbarAction {
    override fun copyWithNewTime(time: Long): ToolbarCloseClicked {
        return copy(performedAt = time)
    }
}
