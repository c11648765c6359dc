/*
 * Holds push notification settings as one value: two flags, a button label and a list of reminder
 * intervals in days. All four fields are compared and hashed.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

class NestedSettingsDataPushNotification(
    val isReminderEnabled: Boolean,
    val showAfterOnboarding: Boolean,
    val onboardingPushButtonText: String,
    val reminderIntervalInDaysList: List<Int>
) : INestedSettingsData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NestedSettingsDataPushNotification) return false

        if (this.isReminderEnabled != other.isReminderEnabled) return false
        if (this.showAfterOnboarding != other.showAfterOnboarding) return false
        if (this.onboardingPushButtonText != other.onboardingPushButtonText) return false
        // List equality goes element by element in order, so [1, 7] and [7, 1] are different
        // settings, and an empty list equals only another empty list.
        if (this.reminderIntervalInDaysList != other.reminderIntervalInDaysList) return false

        return true
    }

    override fun hashCode(): Int {
        // The first Boolean seeds the hash with 1231 or 1237. The remaining fields are folded in
        // by multiplying the running value by 31 and adding each field's hash.
        var result = isReminderEnabled.hashCode()
        result = 31 * result + showAfterOnboarding.hashCode()
        result = 31 * result + onboardingPushButtonText.hashCode()
        result = 31 * result + reminderIntervalInDaysList.hashCode()

        return result
    }

    override fun toString(): String {
        return "NestedSettingsDataPushNotification(isReminderEnabled=$isReminderEnabled, " +
            "showAfterOnboarding=$showAfterOnboarding, onboardingPushButtonText=$onboardingPushButtonText, " +
            "reminderIntervalInDaysList=$reminderIntervalInDaysList)"
    }
}
