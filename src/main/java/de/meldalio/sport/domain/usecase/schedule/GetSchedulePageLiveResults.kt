/*
 * Fetches live results for a schedule component from its data URL. The parsing URL comes from the
 * live-results entry of the remote config.
 */
package de.meldalio.sport.domain.usecase.schedule

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.nested.NestedScheduleLiveResult
import io.reactivex.rxjava3.core.Observable

class GetSchedulePageLiveResults(private val remoteConfig: RemoteConfig<*>,
                                 private val repository: CmsApi) : IGetSchedulePageLiveResultsUseCase {

    override suspend fun invoke(dataUrl: String): Observable<NestedScheduleLiveResult> {
        // A config of another type ends the stream with an error. A missing parsing URL becomes an
        // empty string, and no extra parameters are sent.
        return remoteConfig.load(false)
                .map { it as MagentaLegacyConfig }
                .map { it.parsingConfig?.toNestedParsingDataContentPageItem(NestedParsingContentPageType.COMPONENT_LIVE_RESULTS)?.url ?: "" }
                .flatMap { parsing ->
                    repository.getComponentLiveResultsByDataUrl(dataUrl, parsing)
                }
    }
}
