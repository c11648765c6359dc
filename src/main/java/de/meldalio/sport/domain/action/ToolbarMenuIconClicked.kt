/*
 * Toolbar menu icon click; copyWithNewTime swaps only performedAt in a copy.
 */
package de.meldalio.sport.domain.action

data class ToolbarMenuIconClicked(override val performedAt: Long = 0L) : IToolbarAction {
    override fun copyWithNewTime(newTime: Long) = copy(performedAt = newTime)
}
