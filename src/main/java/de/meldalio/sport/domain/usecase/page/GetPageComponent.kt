/*
 * Fetches a single page component from the CMS by its data URL. The source URL comes from the
 * COMPONENT entry of the remote parsing config, or "" when absent, and is passed with an empty
 * auth map. A response without data still emits an element rather than null, so subscribers always
 * receive an INestedGroupElement.
 */
package de.meldalio.sport.domain.usecase.page

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.nested.groupelements.INestedGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedUnknownGroupElement
import io.reactivex.rxjava3.core.Observable

class GetPageComponent(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi,
): IGetPageComponentUseCase {
    override suspend operator fun invoke(dataUrl: String): Observable<INestedGroupElement<*>>{
        return remoteConfig
            .load(false)
            .map{ it as MagentaLegacyConfig }
            .map { remote->
                remote
                    .parsingConfig
                    ?.toNestedParsingDataContentPageItem(NestedParsingContentPageType.COMPONENT)
                    ?.url ?: ""
            }
            .flatMap { url ->
                repository.getComponentByDataUrl(dataUrl, url, mutableMapOf())
            }
            .map{
                // Null data becomes NestedUnknownGroupElement, keeping the stream's item non-null.
                it.data ?: NestedUnknownGroupElement()
            }
    }
}
