/*
 * Bundles three base URL strings with a string-to-string urlReplacements map, without implementing
 * ISettingsItem.
 */
package de.meldalio.sport.data.entities.config

data class ConfigCmsEndpoints(
    val baseUrl: String,
    val webBaseUrl: String,
    val searchBaseUrl: String,
    val urlReplacements: Map<String,String>)
