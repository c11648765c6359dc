/*
 * Holds three URL strings as one immutable ISettingsItem value, compared by content.
 */
package de.meldalio.sport.data.entities.config

data class BaseUrlSettingsItem(
    val baseUrl: String,
    val cmsUrl: String,
    val searchUrl: String
) : ISettingsItem
