/*
 * Builds a CMS page for a target by reading the page URL and the lazy-loading setting from the
 * remote config. It requests the page with that setting as the "lazy" value, then marks the
 * returned page the same way.
 */
package de.meldalio.sport.domain.usecase.page

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.extension.toNestedSettingsDataContent
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.extension.nested.setLazyLoading
import de.meldalio.sport.data.entities.nested.NestedPage
import io.reactivex.rxjava3.core.Observable

class GetPage(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi,
): IGetPageUseCase {

    /**
     * Stored on the instance so the later map step sees the value flatMap computed; each invoke
     * overwrites it.
     */
    private var lazyLoading: String = "false"

    override suspend operator fun invoke(target: String, ignoreLazyLoading: Boolean): Observable<NestedPage>{
        return remoteConfig
            .load(false)
            .map{ it as MagentaLegacyConfig }
            .flatMap{ remote ->

                val url = remote.parsingConfig?.toNestedParsingDataContentPageItem(NestedParsingContentPageType.PAGE)?.url?: ""
                // Falls back to "false" when lazy loading is ignored or no settings config is present
                lazyLoading =
                    if(ignoreLazyLoading)
                        "false"
                    else
                        remote.settingsConfig?.toNestedSettingsDataContent()?.useLazyLoading?.toString() ?: "false"

                var auth = mutableMapOf<String, String>()
                auth["lazy"] = lazyLoading

                repository.getPageByTarget(target, url, auth)
            }
            .map{
                // Because only "true" counts, a config value of true gives setLazyLoading(true,
                // true) and anything else gives false.
                it.setLazyLoading(lazyLoading == "true", true)
            }
    }
}
