/*
 * Requests remote login access from the CMS API for the given client, access token and initial
 * login code. The repository's Observable of RemoteLoginToken is returned unchanged.
 */
package de.meldalio.sport.domain.usecase.login

import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.login.RemoteLoginToken
import io.reactivex.rxjava3.core.Observable

class GetMagentaRemoteLoginAccessUseCase(
    private val repository: CmsApi
) : IGetMagentaRemoteLoginAccessUseCase {

    /**
     * The path has no leading slash, so baseUrl must end with one for the joined url to be well
     * formed.
     */
    private val path = "oauth2/bc-auth/end"

    /**
     * The client id, access token and initial login code are passed to the repository unchanged.
     */
    override suspend operator fun invoke(
        baseUrl: String,
        clientId: String,
        accessToken: String,
        initialLoginCode: String
    ): Observable<RemoteLoginToken> = this.repository
        .getRemoteLoginAccess(
            url = baseUrl + path,
            clientId = clientId,
            accessToken = accessToken,
            initialLoginCode = initialLoginCode,
        )
}
