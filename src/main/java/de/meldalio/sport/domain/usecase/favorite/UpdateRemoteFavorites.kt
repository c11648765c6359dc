/*
 * Saves favorites by sending two ids to the CMS personalization save endpoint and passing on the
 * Boolean that the repository emits.
 */
package de.meldalio.sport.domain.usecase.favorite

import at.obraria.remoteconfig.RemoteConfig
import de.meldalio.sport.data.cms.CmsApi
import io.reactivex.rxjava3.core.Observable

class UpdateRemoteFavorites(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi,
): IUpdateRemoteFavorites {
    private val path = "/service/personalization/favorites/save"

    /**
     * id is sent as teamIds and itemId as leagueIds. The url is webBaseUrl with the path appended
     * directly.
     */
    override suspend operator fun invoke(
        id: String,
        itemId: String
    ): Observable<Boolean> = this.repository
        .updateRemoteFavorites(
            url =repository.cmsEndpoints.webBaseUrl + path,
            teamIds = id,
            leagueIds = itemId,
        ).map { it }
}
