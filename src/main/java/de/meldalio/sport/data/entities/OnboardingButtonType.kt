/*
 * Maps string keys from data onto onboarding button kinds.
 */
package de.meldalio.sport.data.entities

enum class OnboardingButtonType(val buttonKey: String) {
    MAIN_BUTTON("main"), SUB_BUTTON("sub"), UNKNOWN("unknown");

    companion object {
        /**
         * A key matching no entry, such as "primary", yields UNKNOWN rather than null.
         */
        fun getByValue(value: String) = entries.firstOrNull { it.buttonKey == value } ?: UNKNOWN
    }
}
