/*
 * Push-notification settings carried as an ISettingsItem: a reminder toggle, onboarding prompt
 * options, and reminder intervals counted in days.
 */
package de.meldalio.sport.data.entities.config

data class PushNotificationSettingsItem(
    val isReminderEnabled: Boolean,
    val showAfterOnboarding: Boolean,
    val onboardingPushButtonText: String,
    val reminderIntervalInDaysList: List<Int>
) : ISettingsItem
