/*
 * Holds two integer timing values and a list of competition strings to skip, as
 * INestedSettingsData.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedSettingsDataLivePreview(
    val fadingTimeInS: Int,
    val activationDelayInS: Int,
    val skipCompetitionList: List<String>
): INestedSettingsData
