/*
 * Fetches a RemoteLoginToken for a client id from the tokens path under baseUrl and passes the
 * repository's Observable through.
 */
package de.meldalio.sport.domain.usecase.login

import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.login.RemoteLoginToken
import io.reactivex.rxjava3.core.Observable

class GetMagentaRemoteLoginTokenUseCase(
    private val repository: CmsApi,
): IGetMagentaRemoteLoginTokenUseCase {

    /**
     * baseUrl must end in a slash, because this path has none.
     */
    private val path = "oauth2/tokens"

    override suspend operator fun invoke(
        baseUrl: String,
        clientId: String,
    ): Observable<RemoteLoginToken> = repository.getRemoteLoginAccessToken(
        url = baseUrl + path,
        clientId = clientId,
    )
}
