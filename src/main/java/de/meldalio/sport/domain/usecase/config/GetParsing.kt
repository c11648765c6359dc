/*
 * Resolves one content page entry from the parsing section of the injected remote config and maps
 * it to a ContentPageItem.
 */
package de.meldalio.sport.domain.usecase.config

import at.obraria.remoteconfig.RemoteConfig

import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedParsingDataContentPageItem
import de.meldalio.sport.data.entities.config.ContentPageItem
import de.meldalio.sport.domain.mapper.config.ContentPageMapper

import io.reactivex.rxjava3.core.Observable

class GetParsing(private val remoteConfig: RemoteConfig<*>) : IGetParsingUseCase {
    override operator fun invoke(type: NestedParsingContentPageType): Observable<ContentPageItem> {
        // Uses load(false), so it never asks for a refresh; the cast throws into onError if the
        // loaded config is not a MagentaLegacyConfig.
        return remoteConfig
            .load(false)
            .map { it as MagentaLegacyConfig }
            .map {
                // If the config has no parsing section, or the lookup for this type yields null, a
                // placeholder with key UNKNOWN and an empty url is mapped instead, so the stream
                // still emits an item rather than failing.
                it.parsingConfig?.toNestedParsingDataContentPageItem(type)
                    ?: NestedParsingDataContentPageItem(
                        key = NestedParsingContentPageType.UNKNOWN,
                        url = ""
                    )
            }
            .map { ContentPageMapper().map(it) }
    }
}
