/*
 * Holds four browser URLs mapped from snake_case JSON keys.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and a missing key stays
 * an empty string.
 */
data class SettingsDataBrowserUrls(
    @SerializedName("info_url")
    val infoUrl: String = "",
    @SerializedName("booking_url")
    val bookingUrl: String = "",
    @SerializedName("residence_check_url")
    val residenceCheckUrl: String = "",
    @SerializedName("mobile_connection_url")
    val mobileConnectionUrl: String = "",
)
