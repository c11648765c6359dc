/*
 * Holds one legacy remote configuration: notifier and CMS data, a two-level string map of routes,
 * and four optional sub-configs. Every constructor parameter has a default, so an instance can be
 * built with no arguments.
 */
package de.braralio.remoteconfig.legacycompat.legacyConfig

import at.obraria.remoteconfig.Config
import com.google.gson.annotations.SerializedName
import de.braralio.remoteconfig.legacycompat.pojo.CmsData
import de.braralio.remoteconfig.legacycompat.pojo.NotifierData

/**
 * The cms field maps to the JSON key "Base" through Gson. The four sub-configs are mutable and
 * nullable, start as null, and can be set after construction.
 */
data class MagentaLegacyConfig(
    val notifier: NotifierData = NotifierData(),
    @SerializedName("Base")
    val cms: CmsData = CmsData(),
    val routes: Map<String, Map<String, String>> = emptyMap(),

    var onboardingConfig: MagentaLegacyOnboardingConfig? = null,
    var navigationConfig: MagentaLegacyNavigationConfig? = null,
    var settingsConfig: MagentaLegacySettingsConfig? = null,
    var parsingConfig: MagentaLegacyParsingConfig? = null
) : Config
