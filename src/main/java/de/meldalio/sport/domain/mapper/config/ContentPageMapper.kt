package de.meldalio.sport.domain.mapper.config

import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedParsingDataContentPageItem
import de.meldalio.sport.data.entities.config.ContentPageItem
import de.meldalio.sport.domain.mapper.Mapper

class ContentPageMapper : Mapper<NestedParsingDataContentPageItem, ContentPageItem> () {
    /**
     * The source key becomes the type, and the URL passes through unchanged.
     */
    override fun map(input: NestedParsingDataContentPageItem): ContentPageItem {
        return ContentPageItem(
            type = input.key,
            url = input.url
        )
    }



}
