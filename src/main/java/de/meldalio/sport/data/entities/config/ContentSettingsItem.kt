package de.meldalio.sport.data.entities.config

/**
 * @Params
 * urls: url information
 * customData: custom content data
 */
data class ContentSettingsItem(
    val urls: ContentUrlItem,
    val customData: ContentCustomDataItem
) : ISettingsItem
