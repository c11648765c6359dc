/*
 * Records a click on a push notification channel, with its id, parent channel id, logo, title and
 * switches.
 */
package de.meldalio.sport.domain.action

import kotlin.Pair

data class PushNotificationChannelClicked(
    override val performedAt: Long = 0L,
    val channelId: String,
    val parentChannelId: String,
    val channelLogo: String,
    val channelTitle: String,
    val switches: List<Pair<String, String>>,
) : IPushNotificationIAction {
    override fun copyWithNewTime(performedAt: Long): PushNotificationChannelClicked {
        return copy(performedAt = performedAt)
    }
}
