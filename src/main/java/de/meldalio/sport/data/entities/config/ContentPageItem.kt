/*
 * Pairs a url string with a NestedParsingContentPageType value in one immutable record.
 */
package de.meldalio.sport.data.entities.config

import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType

data class ContentPageItem(
    val url: String,
    val type: NestedParsingContentPageType
)
