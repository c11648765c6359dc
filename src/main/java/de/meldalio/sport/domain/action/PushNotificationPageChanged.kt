/*
 * Records a change to another push notification page, with its title and PushNotificationPageType.
 */
package de.meldalio.sport.domain.action

import de.meldalio.sport.presentation.viewmodels.PushNotificationPageType

data class PushNotificationPageChanged(
    override val performedAt: Long = 0L,
    val title: String,
    val pageType: PushNotificationPageType
) : IPushNotificationIAction {
    /**
     * Keeps title and pageType and replaces only performedAt.
     */
    override fun copyWithNewTime(performedAt: Long): PushNotificationPageChanged {
        return copy(performedAt = performedAt)
    }
}
