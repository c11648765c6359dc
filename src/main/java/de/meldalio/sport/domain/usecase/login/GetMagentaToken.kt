/*
 * Runs an AppAuth token request and exposes its result as an Observable of TokenResponse. invoke
 * wraps performTokenRequest in Observable.create, so each subscription sends a new request. The
 * callback goes to onTokenResult, which first records the outcome in the caller's AuthState and
 * then emits.
 */
package de.meldalio.sport.domain.usecase.login

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

class GetMagentaToken : IGetMagentaTokenUseCase {

    override suspend operator fun invoke(
        request: TokenRequest,
        state: AuthState,
        service: AuthorizationService,
    ): Observable<TokenResponse> = Observable.create { emitter ->
        performTokenRequest(service, request, state, emitter)
    }

    companion object {
        fun performTokenRequest(
            service: AuthorizationService,
            request: TokenRequest,
            state: AuthState,
            emitter: ObservableEmitter<TokenResponse>,
        ) {
            service.performTokenRequest(
                request,
            ) { response, e ->
                onTokenResult(state, emitter, response, e)
            }
        }

        private fun onTokenResult(
            state: AuthState,
            emitter: ObservableEmitter<TokenResponse>,
            response: TokenResponse?,
            e: AuthorizationException?,
        ) {
            // The state is updated before anything is emitted. Subscribers therefore already find
            // the new tokens or the error in the AuthState when onNext or onError runs.
            state.update(response, e)
            when {
                response != null -> {
                    emitter.onNext(response)
                    emitter.onComplete()
                }

                e != null -> emitter.onError(e)
                else -> emitter.onError(Exception("Unknown error"))
            }
        }
    }
}
