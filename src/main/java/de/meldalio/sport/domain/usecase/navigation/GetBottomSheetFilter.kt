/*
 * Loads remote config and reads the competitions page URL from its parsing config. It then fetches
 * the navigation for the given target from the CMS and maps it into competitions for a bottom
 * sheet.
 */
package de.meldalio.sport.domain.usecase.navigation

import at.obraria.remoteconfig.RemoteConfig

import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.backend.cms.model.competitions.Competition
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.domain.mapper.temp.CompetitionItemViewModelMapper

import io.reactivex.rxjava3.core.Observable

class GetBottomSheetFilter(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi,
) : IGetBottomSheetFilterUseCase {
    override suspend fun invoke(target: String): Observable<List<Competition>> {
        return remoteConfig.load(false)
                .map { it as MagentaLegacyConfig }
                .map {
                    // A missing parsing config or page item falls back to an empty URL, which is
                    // still passed on to the fetch.
                    it.parsingConfig?.toNestedParsingDataContentPageItem(
                        NestedParsingContentPageType.COMPETITIONS
                    )?.url ?: ""

                }.flatMap {
                    repository.getNavigationByTarget(target, it, mapOf())
                }.map {
                    // Mapping runs twice: a general map, then a bottom-sheet mapping of its
                    // output.
                    val mapper = CompetitionItemViewModelMapper(repository.cmsEndpoints.webBaseUrl)
                    mapper.mapBottomSheet(mapper.map(it))
                }
    }
}
