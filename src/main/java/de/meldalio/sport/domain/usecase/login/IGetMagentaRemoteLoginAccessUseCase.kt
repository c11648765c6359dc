package de.meldalio.sport.domain.usecase.login

import de.meldalio.sport.data.entities.login.RemoteLoginToken
import io.reactivex.rxjava3.core.Observable

/**
 * Exchanges client credentials and authReqId for a RemoteLoginToken.
 */
interface IGetMagentaRemoteLoginAccessUseCase {
    suspend operator fun invoke(
        baseUrl: String,
        clientId: String,
        clientSecret: String,
        authReqId: String
    ): Observable<RemoteLoginToken>
}
