package de.braralio.remoteconfig.legacycompat.legacyConfig

import at.obraria.remoteconfig.Config
import com.google.gson.annotations.SerializedName
import de.braralio.remoteconfig.legacycompat.pojo.MenuDataContentItem
import de.braralio.remoteconfig.legacycompat.pojo.MenuDataContentPage
import de.braralio.remoteconfig.legacycompat.pojo.MenuDataTestPage

/**
 * Navigation Config Data
 */
data class MagentaLegacyNavigationConfig(
    val navigation: Map<String, List<String>> = emptyMap(),

    @SerializedName("content_items")
    val contentItems: Map<String, MenuDataContentItem> = emptyMap(),

    @SerializedName("content_pages")
    val contentPages: Map<String, MenuDataContentPage> = emptyMap(),

    @SerializedName("test_pages")
    val testPages: Map<String, MenuDataTestPage> = emptyMap()
) : Config
