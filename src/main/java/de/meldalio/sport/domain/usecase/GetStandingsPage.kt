/*
 * Loads the remote config, reads a CMS component URL from its parsing config, then fetches
 * standings for the given data URL and maps the response to a StandingsItem, all in one Observable
 * chain.
 */
package de.meldalio.sport.domain.usecase

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.extension.nested.toStandingsItem
import de.meldalio.sport.data.entities.schedule.StandingsItem
import io.reactivex.rxjava3.core.Observable

internal class GetStandingsPage(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi,
) : IGetStandingsPageUseCase {

    override suspend operator fun invoke(dataUrl: String): Observable<StandingsItem> {
        return remoteConfig.load(false)
            .map { it as MagentaLegacyConfig }
            .flatMap {
                // Falls back to an empty string when the parsing config, its component page item
                // or that item's URL is null.
                val key = it.parsingConfig?.toNestedParsingDataContentPageItem(
                    NestedParsingContentPageType.COMPONENT
                )?.url.orEmpty()
                // A null data payload in the response yields an empty StandingsItem() rather than
                // an error.
                repository.getStandingsComponentByDataUrl(
                    dataUrl,
                    key,
                    mutableMapOf("platform" to "android")
                )
            }
            .map { it.data?.toStandingsItem() ?: StandingsItem() }
    }
}
