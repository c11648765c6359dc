package de.braralio.remoteconfig.legacycompat.legacyConfig

import at.obraria.remoteconfig.Config
import com.google.gson.annotations.SerializedName

/**
 * Parsing Config Data
 */
data class MagentaLegacyParsingConfig(
    @SerializedName("adr")
    val contentPages: Map<String, String> = emptyMap()
) : Config
