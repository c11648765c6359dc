/*
 * Holds three refresh intervals in milliseconds and a list of integers that controls hiding
 * progress.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedSettingsDataTeaserGrid(
    val refreshIntervalEpgInMS: Int,
    val refreshIntervalLiveInMS: Int,
    val refreshIntervalTeaserGridInMS: Int,
    val hideProgressFromCompetitionList: List<Int>
) : INestedSettingsData
