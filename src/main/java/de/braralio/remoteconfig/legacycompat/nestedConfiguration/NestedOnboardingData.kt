/*
 * Describes one onboarding screen: texts, view tracking key, exactly one image set and an ordered
 * button list, typed through INestedOnboardingData.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedOnboardingData(
    val id: String,
    val header: String,
    val description: String,
    val viewTrackingKey: String,
    val images: NestedOnboardingDataImageItem,
    val buttonList: List<NestedOnboardingDataButtonItem>
) : INestedOnboardingData
