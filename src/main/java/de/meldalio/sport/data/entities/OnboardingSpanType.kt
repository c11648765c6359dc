/*
 * Maps the string keys of links in onboarding text to link kinds.
 */
package de.meldalio.sport.data.entities

enum class OnboardingSpanType(
    val spanTypeKey : String,
) {
    DECLINE(
        spanTypeKey = "disagreeLink",
    ),
    SETTINGS(
        spanTypeKey = "settingsLink",
    ),
    PDF(
        spanTypeKey = "policyLink",
    ),
    UNKNOWN(
        spanTypeKey = "unknown",
    );

    companion object {
        /**
         * A key that matches no entry, such as "foo", falls back to UNKNOWN, so the lookup never
         * throws.
         */
        fun getByValue(value: String): OnboardingSpanType =
            entries.find { it.spanTypeKey == value } ?: UNKNOWN
    }
}
