/*
 * Holds an on/off switch and the value of the app_key key, stored in host.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

data class SettingsDataCountly(
    @SerializedName("enabled")
    val isEnabled: Boolean = false,
    @SerializedName("app_key")
    val host: String = ""
)
