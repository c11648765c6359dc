/*
 * Toolbar tab click carrying the chosen CompetitionTab.Item; copyWithNewTime keeps that item and
 * replaces performedAt.
 */
package de.meldalio.sport.domain.action

import de.meldalio.sport.ui.views.CompetitionTab

data class ToolbarTabClicked(override val performedAt: Long = 0L, val tabItem: CompetitionTab.Item) :
    IToolbarAction {
    override fun copyWithNewTime(newTime: Long) = copy(performedAt = newTime)
}
