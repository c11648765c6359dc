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
 * property names; "cmp_vendors", for instance, fills oneTrust.
 */
data class MagentaLegacySettingsConfig (
    @SerializedName("login")
    val login: SettingsDataLogin = SettingsDataLogin(),

    @SerializedName("content")
    val content: SettingsDataContent = SettingsDataContent(),

    @SerializedName("rating_settings")
    val rating: SettingsDataRating = SettingsDataRating(),

    @SerializedName("teaser_grid")
    val teaserGrid: SettingsDataTeaserGrid = SettingsDataTeaserGrid(),

    @SerializedName("push_notification")
    val push: SettingsDataPush = SettingsDataPush(),

    @SerializedName("schedule")
    val schedule: Map<String, Boolean> = emptyMap(),

    @SerializedName("standings")
    val standings: Map<String, Map<String, String>> = emptyMap(),

    @SerializedName("player")
    val player: SettingsDataPlayer = SettingsDataPlayer(),

    @SerializedName("countly")
    val countly: SettingsDataCountly = SettingsDataCountly(),

    @SerializedName("cmp_vendors")
    val oneTrust: List<SettingsDataOneTrust> = emptyList(),

    @SerializedName("browser")
    val browserUrls: SettingsDataBrowserUrls = SettingsDataBrowserUrls(),
): Config
