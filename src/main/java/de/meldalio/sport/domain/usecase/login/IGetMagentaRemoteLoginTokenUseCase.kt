package de.meldalio.sport.domain.usecase.login

import de.meldalio.sport.data.entities.login.RemoteLoginToken
import io.reactivex.rxjava3.core.Observable

/**
 * Requests a RemoteLoginToken for the client id at the base URL, with the stored refresh token.
 */
interface IGetMagentaRemoteLoginTokenUseCase {
    suspend operator fun invoke(
        baseUrl: String,
        clientId: String,
    ): Observable<RemoteLoginToken>
}
