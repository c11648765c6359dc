/*
 * One onboarding button: its type, label, action string and tracking key.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedOnboardingDataButtonItem(
    val type: String,
    val text: String,
    val action: String,
    val trackingKey: String
)
