/*
 * Fetches a CMS page for a target. It loads the remote configuration, casts it to
 * MagentaLegacyConfig and reads the URL of the PAGE entry in its parsing config. If the parsing
 * config or that entry is null, it uses an empty string instead. The target, that URL and a
 * parameter map holding isProgramV2=true then go to CmsApi.getPageByTarget.
 */
package de.meldalio.sport.domain.usecase.program

import at.obraria.remoteconfig.RemoteConfig

import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.nested.NestedPage

import io.reactivex.rxjava3.core.Observable

@Suppress("UNUSED_PARAMETER", "RedundantSuspendModifier", "SpellCheckingInspection")
class GetProgramPage(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi
) : IGetProgramPageUseCase {
    /**
     * The body only builds the Rx chain and never suspends. If the loaded config is not a
     * MagentaLegacyConfig, the cast throws inside map, and Rx delivers that as an error instead of
     * a page.
     */
    override suspend fun invoke(target: String): Observable<NestedPage> =
        remoteConfig.load(false)
            .map { result -> result as MagentaLegacyConfig }
            .map { legacyConfigData ->
                legacyConfigData.parsingConfig?.toNestedParsingDataContentPageItem(
                    NestedParsingContentPageType.PAGE
                )
                    ?.url
                    ?: ""
            }
            .flatMap { repository.getPageByTarget(target, it, mutableMapOf("isProgramV2" to "true")) }
}
