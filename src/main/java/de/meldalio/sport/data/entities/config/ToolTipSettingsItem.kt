/*
 * Tooltip settings item: enable flag, display cycle in days, fade seconds and maximum displays.
 */
package de.meldalio.sport.data.entities.config

data class ToolTipSettingsItem(
    val isEnabled: Boolean,
    val displayCycleInDays: Int,
    val fadingTimeInS: Int,
    val maxDisplays: Int
) : ISettingsItem
