/*
 * Exchanges a JWT for an ObrariaToken at the CMS login endpoint. The JWT is sent as the
 * accessToken argument, and the url is webBaseUrl followed directly by the path.
 */
package de.meldalio.sport.domain.usecase.login

import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.login.ObrariaToken
import io.reactivex.rxjava3.core.Observable

class GetObrariaToken(
    private val repository: CmsApi
): IGetObrariaTokenUseCase {
    private val path = "/service/auth/app/login/jwt"

    override suspend operator fun invoke(jwt: String): Observable<ObrariaToken> = repository
        .getObrariaLogin(
            url = this.repository.cmsEndpoints.webBaseUrl + path,
            accessToken = jwt
        )
}
