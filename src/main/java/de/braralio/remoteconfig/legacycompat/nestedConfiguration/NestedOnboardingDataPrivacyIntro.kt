/*
 * Bundles an id and a tracking key with an ordered list of button items.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedOnboardingDataPrivacyIntro(
    val id: String,
    val viewTrackingKey: String,
    val buttonList: List<NestedOnboardingDataButtonItem>
): INestedOnboardingData
