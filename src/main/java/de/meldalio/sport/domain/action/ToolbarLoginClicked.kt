/*
 * Toolbar login click action; copyWithNewTime copies it, replacing only performedAt.
 */
package de.meldalio.sport.domain.action

data class ToolbarLoginClicked(override val performedAt: Long = 0L) : IToolbarAction {
    override fun copyWithNewTime(newTime: Long) = copy(performedAt = newTime)
}
