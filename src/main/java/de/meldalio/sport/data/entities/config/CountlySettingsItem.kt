package de.meldalio.sport.data.entities.config

/**
 * @Params
 * isEnabled: whether Countly is enabled
 * hostUrl: Countly host url
 */
data class CountlySettingsItem(
    val isEnabled: Boolean,
    val hostUrl: String
) : ISettingsItem
