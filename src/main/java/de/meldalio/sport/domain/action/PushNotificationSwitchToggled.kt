/*
 * Immutable action recording a push notification switch turned on or off, with its team and league
 * channel ids.
 */
package de.meldalio.sport.domain.action

data class PushNotificationSwitchToggled(override val performedAt: Time = 0, val isActive: Boolean, val switchId: String, val teamChannelId: String, val leagueChannelId: String) : IPushNotificationIAction {
    /**
     * The data class copy keeps isActive and all three ids, replacing only performedAt.
     */
    override fun copyWithNewTime(newTime: Time) = copy(performedAt = newTime)
}
