/*
 * Records a click on a target and its type as a timestamped action, with flags telling where the
 * click came from.
 */
package de.meldalio.sport.domain.action

import de.meldalio.sport.data.entities.nested.TargetType

data class TargetClicked(
    override val performedAt: Long = 0L,
    val target: String,
    val targetType: TargetType,
    val isPreEvent: Boolean = false,
    var fromFullscreen: Boolean = false,
    var fromCompetitionPage: Boolean = false,
    var fromKeyboardNavigation: Boolean= false,
    val scheduledStartWithOutKickOff: Long = -1,
) : IAction {
    /**
     * The copy keeps the current values of the var flags, so flags set after construction are kept
     * when the time is replaced.
     */
    override fun copyWithNewTime(time: Long): TargetClicked {
        return copy(performedAt = time)
    }
}
