/*
 * Toolbar logo click action; performedAt defaults to 0L and copyWithNewTime replaces it.
 */
package de.meldalio.sport.domain.action

data class ToolbarLogoClicked(override val performedAt: Long = 0L) : IToolbarAction {
    override fun copyWithNewTime(newTime: Long) = copy(performedAt = newTime)
}
