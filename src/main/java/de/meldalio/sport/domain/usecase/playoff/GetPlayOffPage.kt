/*
 * Resolves a play-off target to a data URL by loading the CMS page endpoint from remote config,
 * fetching that target's page and reading the first group element's "url".
 */
package de.meldalio.sport.domain.usecase.playoff

import at.obraria.remoteconfig.RemoteConfig

import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi

import com.google.gson.internal.LinkedTreeMap

import io.reactivex.rxjava3.core.Observable

class GetPlayOffPage(private val remoteConfig: RemoteConfig<*>, private val repository: CmsApi) : IGetPlayOffPageUseCase {

    /**
     * The loaded config is cast without a check to the legacy type. A missing page item sends an
     * empty endpoint URL. A missing element, non-map data or a non-string "url" emits an empty
     * string.
     */
    override suspend fun invoke(target: String): Observable<String> = remoteConfig
        .load(false)
        .map { (it as MagentaLegacyConfig) }
        .map { it.parsingConfig?.toNestedParsingDataContentPageItem(NestedParsingContentPageType.PAGE)?.url ?: "" }
        .flatMap { url ->
            repository
                .getPageByTarget(target, url, LinkedHashMap())
        }.map {
            ((it.data?.content?.firstOrNull()?.groupElements?.firstOrNull()?.data) as? LinkedTreeMap<*, *>)?.get("url") as? String
                ?: ""
        }
}
