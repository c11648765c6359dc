/*
 * Pairs a host URL with an enabled flag as one INestedSettingsData value.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedSettingsDataCountly(
    val hostUrl: String,
    val isEnabled: Boolean
): INestedSettingsData
