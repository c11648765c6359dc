/*
 * Holds two base URL strings, one for images and one for push logos, and is nested as the urls
 * field of ContentSettingsItem.
 */
package de.meldalio.sport.data.entities.config

data class ContentUrlItem(
    val baseImageUrl: String,
    val basePushLogoUrl: String
)
