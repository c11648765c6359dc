package de.braralio.remoteconfig.legacycompat.legacyConfig

import at.obraria.remoteconfig.Config

import com.google.gson.annotations.SerializedName

import de.braralio.remoteconfig.legacycompat.pojo.SettingsDataBrowserUrls
import de.braralio.remoteconfig.legacycompat.pojo.SettingsDataContent
import de.braralio.remoteconfig.legacycompat.pojo.SettingsDataCountly
import de.braralio.remoteconfig.legacycompat.pojo.SettingsDataLogin
import de.braralio.remoteconfig.legacycompat.pojo.SettingsDataOneTrust
import de.braralio.remoteconfig.legacycompat.pojo.SettingsDataPlayer
import de.braralio.remoteconfig.legacycompat.pojo.SettingsDataPush
import de.braralio.remoteconfig.legacycompat.pojo.SettingsDataRating
import de.braralio.remoteconfig.legacycompat.pojo.SettingsDataTeaserGrid

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a config
 * built without arguments is fully populated. When Gson parses this class, keys missing from the
 * JSON keep these defaults, while an explicit JSON null still replaces them. JSON keys differ from
 * property names; "cmp_vendors", for instance, fills settingsDataOneTrust.
 */
data class MagentaLegacySettingsConfig (
    @SerializedName("login")
    val settingsDataLogin: SettingsDataLogin = SettingsDataLogin(),

    @SerializedName("content")
    val settingsDataContent: SettingsDataContent = SettingsDataContent(),

    @SerializedName("rating_settings")
    val settingsDataRating: SettingsDataRating = SettingsDataRating(),

    @SerializedName("teaser_grid")
    val settingsDataTeaserGrid: SettingsDataTeaserGrid = SettingsDataTeaserGrid(),

    @SerializedName("push_notification")
    val settingsDataPush: SettingsDataPush = SettingsDataPush(),

    @SerializedName("schedule")
    val settingsDataSchedule: Map<String, Boolean> = emptyMap(),

    @SerializedName("standings")
    val settingsDataStandings: Map<String, Map<String, String>> = emptyMap(),

    @SerializedName("player")
    val settingsDataPlayer: SettingsDataPlayer = SettingsDataPlayer(),

    @SerializedName("countly")
    val settingsDataCountly: SettingsDataCountly = SettingsDataCountly(),

    @SerializedName("cmp_vendors")
    val settingsDataOneTrust: List<SettingsDataOneTrust> = emptyList(),

    @SerializedName("browser")
    val settingsDataBrowserUrls: SettingsDataBrowserUrls = SettingsDataBrowserUrls(),
): Config
