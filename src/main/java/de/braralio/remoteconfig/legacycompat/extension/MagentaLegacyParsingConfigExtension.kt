package de.braralio.remoteconfig.legacycompat.extension

import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyParsingConfig
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedParsingDataContentPageItem

/**
 * Leitet aus legacy-basierten Parsing-Informationen ein typisiertes Content-Page-Item ab.
 * Ist der Legacy-Wert nicht vorhanden, bleibt der Inhalt leer statt `null`.
 *
 * @param nestedType the specific [NestedParsingContentPageType] to process
 */
fun MagentaLegacyParsingConfig.toNestedParsingDataContentPageItem(nestedType: NestedParsingContentPageType): NestedParsingDataContentPageItem {
    // COMPONENT_EPG, for example, reads contentPages["component_epg"]; a missing entry gives "".
    return NestedParsingDataContentPageItem(
        nestedType,
        this.contentPages[nestedType.key] ?: ""
    )
}
