/*
 * Loads the remote config, derives the CMS component URL from its parsing config, and fetches
 * statistics for the given data URL, mapping the whole response to StatisticsDetails in one
 * Observable chain.
 */
package de.meldalio.sport.domain.usecase

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.extension.nested.toStatisticsDetails
import de.meldalio.sport.data.entities.page.groupelements.StatisticsDetails
import io.reactivex.rxjava3.core.Observable

internal class GetStatistic(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi,
) : IGetStatisticUseCase {

    override suspend operator fun invoke(dataUrl: String): Observable<StatisticsDetails> {
        // Assumes the loaded config is a MagentaLegacyConfig; any other type makes the cast throw
        // and fails the stream.
        return remoteConfig.load(false)
            .map { it as MagentaLegacyConfig }
            .flatMap {
                val key = it.parsingConfig?.toNestedParsingDataContentPageItem(
                    NestedParsingContentPageType.COMPONENT
                )?.url.orEmpty()
                // Unlike the standings use case, no fallback for a null data payload is applied
                // here.
                repository.getStatisticsByDataUrl(
                    dataUrl,
                    key,
                    mutableMapOf("platform" to "android")
                )
            }
            .map { it.toStatisticsDetails() }
    }
}
