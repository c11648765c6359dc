/*
 * Holds named URLs and boolean switches from the urls and custom JSON objects, and both maps are
 * empty by default.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

data class SettingsDataContent(
    @SerializedName("urls")
    val urls: Map<String, String> = emptyMap(),
    @SerializedName("custom")
    val customSettings: Map<String, Boolean> = emptyMap(),
)
