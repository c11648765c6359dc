/*
 * Onboarding image locations; all fields have defaults, so a no-argument instance is allowed and
 * both push paths start null.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedOnboardingDataImageItem(
    val baseUrl: String = "",
    val backgroundPath: String = "",
    val playerPath: String = "",
    val firstPushPath: String? = null,
    val secondPushPath: String? = null
)
