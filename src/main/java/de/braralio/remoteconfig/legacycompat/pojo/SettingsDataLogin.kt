/*
 * Login settings parsed from JSON: a string map read from the settings key, plus help screens
 * keyed by string.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

/**
 * Each help screen entry maps to a list of string maps.
 */
data class SettingsDataLogin(
    @SerializedName("settings") private val urls: Map<String, String> = mapOf(),
    @SerializedName("remote_login_help") val remoteLoginHelpScreens: Map<String, List<Map<String, String>>> = mapOf()
)
