/*
 * Fetches the user's favorites from the CMS personalization service. Each response is resolved
 * against the given favorite packages, which are the kind of list GetFavoritePackages emits.
 */
package de.meldalio.sport.domain.usecase.favorite

import at.obraria.remoteconfig.RemoteConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.extension.toFavoriteItem
import de.meldalio.sport.data.entities.personalization.FavoriteItem
import de.meldalio.sport.data.entities.personalization.Favorites
import io.reactivex.rxjava3.core.Observable

class GetRemoteFavorites(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi,
) : IGetRemoteFavorites {
    /**
     * The path is joined to webBaseUrl by plain concatenation, so its leading slash is the only
     * separator between the two.
     */
    private val path = "/service/personalization/favorites"

    override suspend operator fun invoke(favoritePackages: List<Favorites>): Observable<List<FavoriteItem>> = this.repository
        .getRemoteFavorites(
            url = repository.cmsEndpoints.webBaseUrl + path
        )
        .map { response ->
            response.toFavoriteItem(packages = favoritePackages)
        }
}
