/*
 * Contract for performing a token request with an AppAuth service. GetMagentaToken also updates
 * the passed AuthState before emitting the TokenResponse.
 */
package de.meldalio.sport.domain.usecase.login

import io.reactivex.rxjava3.core.Observable
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

interface IGetMagentaTokenUseCase {
    suspend operator fun invoke(
        request: TokenRequest,
        state: AuthState,
        service: AuthorizationService
    ): Observable<TokenResponse>
}
