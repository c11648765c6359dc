/*
 * Groups four URL strings into one immutable ISettingsItem value with structural equality.
 */
package de.meldalio.sport.data.entities.config

data class BrowserUrlsSettingsItem(
    val infoUrl: String,
    val bookingUrl: String,
    val residenceCheckUrl: String,
    val mobileConnectionUrl: String
) : ISettingsItem
