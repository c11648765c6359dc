/*
 * Holds tooltip settings: an enabled flag, a display cycle in days, a fade time in seconds and a
 * display cap.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedSettingsDataToolTip(
    val isEnabled: Boolean,
    val displayCycleInDays: Int,
    val fadingTimeInS: Int,
    val maxDisplays: Int
) : INestedSettingsData
