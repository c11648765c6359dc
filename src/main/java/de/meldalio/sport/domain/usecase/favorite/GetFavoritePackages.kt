/*
 * Loads the remote config, takes the url for the favorite packages content page from its parsing
 * config, fetches that page through CmsApi and turns the response into a list of Favorites. The
 * CMS request is made only inside flatMap, so it waits until the config has emitted.
 */
package de.meldalio.sport.domain.usecase.favorite

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.extension.nested.toFavorites
import de.meldalio.sport.data.entities.personalization.Favorites
import io.reactivex.rxjava3.core.Observable

class GetFavoritePackages(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi
) : IGetFavoritePackages {

    /**
     * If the loaded config is not a MagentaLegacyConfig, the cast throws a ClassCastException
     * inside map. Subscribers receive it through onError, and the CMS request is skipped.
     */
    override suspend operator fun invoke(): Observable<List<Favorites>> = this
        .remoteConfig
        .load(false)
        .map { it as MagentaLegacyConfig }
        .flatMap { magentaConfig: MagentaLegacyConfig ->
            // Falls back to an empty body when no parsing config is available
            val nestedDataParsingBody: String = magentaConfig.parsingConfig?.toNestedParsingDataContentPageItem(
                NestedParsingContentPageType.FAVORITE_PACKAGES
            )?.url ?: ""
            repository.getFavoritePackages(url = nestedDataParsingBody)
        }
        .map { it.toFavorites() }
}
