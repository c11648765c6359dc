/*
 * Groups base, CMS and search URL strings into one INestedSettingsData value.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedSettingsDataBaseUrls(
    val baseUrl: String,
    val cmsUrl: String,
    val searchUrl: String
): INestedSettingsData
