package de.meldalio.sport.domain.usecase.login

import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.login.RemoteLoginToken
import io.reactivex.rxjava3.core.Observable

class GetMagentaRemoteLoginAccessUseCase(
    private val repository: CmsApi
) : IGetMagentaRemoteLoginAccessUseCase {

    /**
     * No leading slash, so baseUrl must end with one: "base/" gives "base/oauth2/bc-auth/end".
     */
    private val path = "oauth2/bc-auth/end"

    /**
     * Client credentials and authReqId are passed to the repository unchanged.
     */
    override suspend operator fun invoke(
        baseUrl: String,
        clientId: String,
        clientSecret: String,
        authReqId: String
    ): Observable<RemoteLoginToken> = this.repository
        .getRemoteLoginAccess(
            url = baseUrl + path,
            clientId = clientId,
            clientSecret = clientSecret,
            authReqId = authReqId,
        )
}
