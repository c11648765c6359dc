/*
 * Settings item carrying one switch that allows scheduling multiple groups.
 */
package de.meldalio.sport.data.entities.config

data class ScheduleSettingsItem(
    val allowScheduleMultipleGroups: Boolean
): ISettingsItem
