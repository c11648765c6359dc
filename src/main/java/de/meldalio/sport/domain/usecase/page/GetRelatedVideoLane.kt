/*
 * Fetches the related-video lane for a data URL and turns it into a list of events. The source URL
 * comes from the COMPONENT_VIDEO entry of the remote parsing config, or "" when absent, and is
 * sent with an empty auth map.
 */
package de.meldalio.sport.domain.usecase.page

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.extension.nested.toEventList
import de.meldalio.sport.data.entities.nested.IEvent
import io.reactivex.rxjava3.core.Observable

class GetRelatedVideoLane(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi,
): IGetRelatedVideoLaneUseCase {
    override suspend operator fun invoke(dataUrl: String, activeVideoId: Int): Observable<List<IEvent>> {
        return remoteConfig
            .load(false)
            .map{ it as MagentaLegacyConfig }
            .map{ remote ->
                remote
                    .parsingConfig
                    ?.toNestedParsingDataContentPageItem(NestedParsingContentPageType.COMPONENT_VIDEO)
                    ?.url ?: ""
            }
            .flatMap {
                repository.getRelatedVideoLane(dataUrl, it, mutableMapOf())
            }
            .map{
                // activeVideoId is handed to toEventList together with the lane response.
                it.toEventList(activeVideoId)
            }
    }
}
