/*
 * Settings item with three refresh intervals in seconds and an integer list for hiding progress.
 */
package de.meldalio.sport.data.entities.config

data class TeaserGridSettingsItem(
    val refreshEpgIntervalInS: Int,
    val refreshTeaserGridIntervalInS: Int,
    val refreshIntervalLiveInS: Int,
    val hideProgressFromCompetitionList: List<Int>
) : ISettingsItem
