/*
 * Holds two image URL strings and two boolean flags as one INestedSettingsData value.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedSettingsDataContent(
    val baseImageUrl: String,
    val basePushLogoUrl: String,
    val hideTestEvent: Boolean,
    val useLazyLoading: Boolean
): INestedSettingsData
