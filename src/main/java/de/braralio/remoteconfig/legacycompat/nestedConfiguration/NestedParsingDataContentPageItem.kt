/*
 * Pairs a NestedParsingContentPageType key with a URL string; data-class equality compares both
 * fields.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType

data class NestedParsingDataContentPageItem(
    val key: NestedParsingContentPageType,
    val url: String
)
