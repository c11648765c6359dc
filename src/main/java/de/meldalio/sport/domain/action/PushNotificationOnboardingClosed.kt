/*
 * Records that the push notification onboarding was closed, and holds nothing but the time.
 */
package de.meldalio.sport.domain.action

data class PushNotificationOnboardingClosed(override val performedAt: Long = 0L) :
    IPushNotificationIAction {
    override fun copyWithNewTime(performedAt: Long): PushNotificationOnboardingClosed {
        // performedAt is passed by position, which works because it is the only constructor
        // parameter.
        return copy(performedAt)
    }
}
