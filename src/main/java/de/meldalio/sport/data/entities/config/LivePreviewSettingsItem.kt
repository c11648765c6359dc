package de.meldalio.sport.data.entities.config

/**
 * @Params
 * fadingTimeInS: fading time in seconds
 * activationDelayInS: activation delay in seconds
 * skipCompetitionList: list of competitions to skip
 */
data class LivePreviewSettingsItem(
    val fadingTimeInS: Int,
    val activationDelayInS: Int,
    val skipCompetitionList: List<String>
) : ISettingsItem
