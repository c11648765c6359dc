/*
 * Fetches the competition tabs for a target. It loads the remote config, which must be a
 * MagentaLegacyConfig or the cast throws and the stream errors. It then reads a page-parsing URL
 * and a lazy-loading flag from that config, requests the page from the CMS API, and maps the
 * response through CompetitionTabMapper.
 */
package de.meldalio.sport.domain.usecase

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.extension.toNestedSettingsDataContent
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.domain.mapper.temp.CompetitionTabMapper
import de.meldalio.sport.ui.views.CompetitionTab
import io.reactivex.rxjava3.core.Observable

class GetCompetitionPage(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi
) : IGetCompetitionPageUseCase {

    override suspend fun invoke(target: String): Observable<List<CompetitionTab.Item>> =
        remoteConfig.load(false).map { it as MagentaLegacyConfig }.flatMap {
            // The URL of the PAGE parsing item is used. If either the parsing config or that item
            // is absent, it falls back to an empty string.
            val parsing =
                it.parsingConfig?.toNestedParsingDataContentPageItem(NestedParsingContentPageType.PAGE)?.url
                    ?: ""
            // The lazy-loading flag is turned into the text "true" or "false" and sent under the
            // key "lazy". Missing settings give "false".
            val mtm = it.settingsConfig?.toNestedSettingsDataContent()?.useLazyLoading?.toString() ?: "false"
            repository.getPageByTarget(
                target,
                parsing,
                mutableMapOf(
                    Pair("lazy", mtm)
                )
            )
        }.map {
            CompetitionTabMapper().map(it)
        }
}
