/*
 * Runs the same pipeline as the bottom sheet filter. It loads remote config, takes the
 * competitions page URL from its parsing config, fetches the navigation for the target, and maps
 * the result to competitions with mapCompetitions in one step.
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

class GetPackageSelector(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi,
) : IGetPackageSelectorUseCase {

    override suspend fun invoke(target: String): Observable<List<Competition>> =
        remoteConfig.load(false)
            .map { response ->
                response as MagentaLegacyConfig
                // Relies on the smart cast above. A config of any other type throws
                // ClassCastException and fails the stream, and a missing page item yields an empty
                // URL.
                response.parsingConfig?.toNestedParsingDataContentPageItem(
                    NestedParsingContentPageType.COMPETITIONS
                )?.url ?: ""
            }
            .flatMap { navigationTarget ->
                repository.getNavigationByTarget(target, navigationTarget, mapOf())
            }
            .map { nav ->
                CompetitionItemViewModelMapper(repository.cmsEndpoints.webBaseUrl).mapCompetitions(
                    nav
                )
            }
}
