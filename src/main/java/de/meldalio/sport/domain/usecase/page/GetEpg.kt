/*
 * Loads the remote config, reads the EPG source URL from its parsing section and asks the CMS for
 * the EPG of the given target with the platform set to android. The response's events are then put
 * into one list. Each step runs as a stage of one Observable chain: config load, URL pick, network
 * call, flattening. If the loaded config is not a MagentaLegacyConfig, the cast stage fails the
 * stream with a ClassCastException.
 */
package de.meldalio.sport.domain.usecase.page

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.nested.NestedEvent
import io.reactivex.rxjava3.core.Observable

class GetEpg(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi,
): IGetEpgUseCase {
    /**
     * fromTeamPage picks which parsing entry gives the URL: PAGE for team pages, COMPONENT_EPG
     * otherwise; a missing entry yields "".
     */
    override suspend operator fun invoke(target: String, fromTeamPage: Boolean): Observable<List<NestedEvent<*>>> {
        return remoteConfig
            .load(false)
            .map{ it as MagentaLegacyConfig }
            .map { remote ->
                remote
                    .parsingConfig
                    ?.toNestedParsingDataContentPageItem(if(fromTeamPage) NestedParsingContentPageType.PAGE else NestedParsingContentPageType.COMPONENT_EPG)
                    ?.url
                    ?: ""
            }
            .flatMap {
                var auth = mutableMapOf<String, String>()
                auth["platform"] = "android"
                // The auth map carries only the platform key, so no other header or query values
                // reach getComponentEpg here.
                repository.getComponentEpg(target, it, auth)
            }
            .map{ epg ->
                // Flatten all events of all slots of all elements into one list
                var list = mutableListOf<NestedEvent<*>>()
                // Order is kept: all events of the first element's slots come first; no elements
                // or slots gives an empty list.
                epg.data.elements.forEach { element ->
                    element.slots.forEach { slot ->
                        slot.events.forEach { event ->
                            list.add(event)
                        }
                    }
                }

                list
            }
    }
}
