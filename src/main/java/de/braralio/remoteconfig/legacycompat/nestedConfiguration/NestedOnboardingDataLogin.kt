/*
 * Immutable value holder for an id, description, action and integer visibility duration, typed as
 * INestedOnboardingData.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedOnboardingDataLogin(
    val id: String,
    val description: String,
    val action: String,
    val visibilityDurationInMS: Int
): INestedOnboardingData
