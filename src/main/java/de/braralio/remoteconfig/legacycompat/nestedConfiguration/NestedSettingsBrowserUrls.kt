/*
 * Groups four browser URL strings as one INestedSettingsData value, compared field by field.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedSettingsBrowserUrls(
    val infoUrl: String,
    val bookingUrl: String,
    val residenceCheckUrl: String,
    val mobileConnectionUrl: String
): INestedSettingsData
