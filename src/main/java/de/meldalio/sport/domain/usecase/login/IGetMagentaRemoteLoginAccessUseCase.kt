package de.meldalio.sport.domain.usecase.login

import de.meldalio.sport.data.entities.login.RemoteLoginToken
import io.reactivex.rxjava3.core.Observable

/**
 * Exchanges the client id, access token and initial login code for a RemoteLoginToken.
 */
interface IGetMagentaRemoteLoginAccessUseCase {
    suspend operator fun invoke(
        baseUrl: String,
        clientId: String,
        accessToken: String,
        initialLoginCode: String
    ): Observable<RemoteLoginToken>
}
