/*
 * Settings item mapping each standings default-color key to a string value.
 */
package de.meldalio.sport.data.entities.config

data class StandingsSettingsItem(
    val defaultColors : Map<StandingsDefaultColor,String>
): ISettingsItem
