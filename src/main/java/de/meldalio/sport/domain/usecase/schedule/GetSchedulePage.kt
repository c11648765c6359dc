/*
 * Fetches a CMS page by target. The parsing URL comes from the page-type entry of the remote
 * config, and the request adds no extra parameters.
 */
package de.meldalio.sport.domain.usecase.schedule

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.nested.NestedPage
import io.reactivex.rxjava3.core.Observable

class GetSchedulePage(
        private val remoteConfig: RemoteConfig<*>,
        private val repository: CmsApi) : IGetSchedulePageUseCase {

    override suspend fun invoke(target: String): Observable<NestedPage> {
        // A config that is not a MagentaLegacyConfig makes the cast throw inside map, which ends
        // the stream with an error. A missing parsing config, item or url becomes an empty string.
        return remoteConfig.load(false)
                .map { it as MagentaLegacyConfig }
                .map { it.parsingConfig?.toNestedParsingDataContentPageItem(NestedParsingContentPageType.PAGE)?.url ?: "" }
                .flatMap { parsing ->
                    repository.getPageByTarget(target, parsing, mutableMapOf())
                }
    }
}
