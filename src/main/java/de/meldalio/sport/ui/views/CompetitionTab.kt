/*
 * Defines the four tabs of a competition screen, pairing each tab kind with a string resource
 * title and a target type. Each tab entry also carries a target, a competition title and a web
 * view URL, all of which default to empty strings and can be reassigned.
 */
package de.meldalio.sport.ui.views

import de.meldalio.sport.R
import de.meldalio.sport.data.entities.nested.TargetType

class CompetitionTab {
    enum class CompetitionTabType {
        EVENTS,
        SCHEDULE,
        PLAY_OFFS,
        STANDINGS,
    }

    /**
     * Each enum constant is a single shared instance, so a value written to target,
     * competitionTitle or tabTargetWebViewUrl is seen by every holder of that constant until it is
     * overwritten.
     */
    enum class Item(
        val type: CompetitionTabType,
        val title: Int,
        val targetType: TargetType,
        var target: String = "",
        var competitionTitle: String = "",
        var tabTargetWebViewUrl: String = "",
    ) {
        Events(
            type = CompetitionTabType.EVENTS,
            title = R.string.tab_item_events,
            targetType = TargetType.COMPETITION
        ),
        Schedule(
            type = CompetitionTabType.SCHEDULE,
            title = R.string.tab_item_schedule,
            targetType = TargetType.SCHEDULE,
        ),
        PlayOff(
            type = CompetitionTabType.PLAY_OFFS,
            title = R.string.tab_item_play_off,
            targetType = TargetType.PLAY_OFFS,
        ),
        Standings(
            type = CompetitionTabType.STANDINGS,
            title = R.string.tab_item_standings,
            targetType = TargetType.STANDINGS,
        )
    }
}
