/*
 * Loads the play-off tree for a data URL. It reads the CMS component endpoint from remote config,
 * fetches that component and maps the response into tree items with a mapper built from the tablet
 * flag.
 */
package de.meldalio.sport.domain.usecase.playoff

import at.obraria.remoteconfig.RemoteConfig

import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeItem
import de.meldalio.sport.domain.mapper.PlayOffTreeMapper

import io.reactivex.rxjava3.core.Observable

class GetPlayOffPageComponent(private val remoteConfig: RemoteConfig<*>, private val repository: CmsApi) :
    IGetPlayOffPageComponent {

    /**
     * If the config has no component item, the fetch still runs with an empty endpoint URL.
     */
    override suspend fun invoke(dataUrl: String, isTablet: Boolean): Observable<List<PlayOffTreeItem>> =
        remoteConfig
            .load(false)
            .map { (it as MagentaLegacyConfig) }
            .map { it.parsingConfig?.toNestedParsingDataContentPageItem(NestedParsingContentPageType.COMPONENT)?.url ?: "" }
            .flatMap { url ->
                repository
                    .getPlayOffComponentByDataUrl(dataUrl, url, LinkedHashMap())
            }.map {
                // Each emitted response gets its own mapper for the caller's isTablet value.
                PlayOffTreeMapper(isTablet).map(it)
            }
}
