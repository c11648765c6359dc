package de.meldalio.sport.domain.usecase.login

import de.meldalio.sport.data.entities.login.RemoteLoginToken
import io.reactivex.rxjava3.core.Observable

/**
 * Requests a RemoteLoginToken using an existing token at the base URL.
 */
interface IGetMagentaRemoteLoginTokenUseCase {
    suspend operator fun invoke(
        baseUrl: String,
        token: String,
    ): Observable<RemoteLoginToken>
}
