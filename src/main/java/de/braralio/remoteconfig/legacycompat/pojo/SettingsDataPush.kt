/*
 * Push reminder settings: the reminder switch, the prompt after onboarding, the prompt button text
 * and the reminder intervals.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

/**
 * reminderIntervalInDaysList holds day counts and is empty when its key is absent, and reminders
 * start out disabled.
 */
data class SettingsDataPush(
    @SerializedName("is_reminder_enabled") val isReminderEnabled: Boolean = false,
    @SerializedName("show_after_onboarding") val showAfterOnboarding: Boolean = false,
    @SerializedName("push_onboarding_button_text") val pushOnboardingButtonText: String = "",
    @SerializedName("reminder_interval_in_days") val reminderIntervalInDaysList: List<Int> = emptyList()
)
