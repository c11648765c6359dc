/*
 * Fetches an OpenID configuration with AppAuth and exposes the callback result as an Observable.
 * invoke wraps fetchConfiguration in Observable.create, and fetchConfiguration starts the fetch
 * for the parsed url. onConfigurationResult then turns the callback arguments into exactly one
 * emission plus completion, or into one error.
 */
package de.meldalio.sport.domain.usecase.login

import android.net.Uri
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * Turns the callback from AuthorizationServiceConfiguration.fetchFromUrl into an Observable with one item or
 * an error.
 */
class GetAuthorizationConfiguration : IGetAuthorizationConfigurationUseCase {

    /**
     * The Observable is cold: nothing is fetched until something subscribes, and each new
     * subscriber starts its own fetch.
     */
    override suspend operator fun invoke(url: String): Observable<AuthorizationServiceConfiguration> {
        return Observable.create { emitter ->
            fetchConfiguration(url, emitter)
        }
    }

    companion object {

        fun fetchConfiguration(
            url: String,
            emitter: ObservableEmitter<AuthorizationServiceConfiguration>,
        ) {
            AuthorizationServiceConfiguration.fetchFromUrl(
                Uri.parse(url),
            ) { configuration, e ->
                onConfigurationResult(emitter, configuration, e)
            }
        }

        private fun onConfigurationResult(
            emitter: ObservableEmitter<AuthorizationServiceConfiguration>,
            configuration: AuthorizationServiceConfiguration?,
            e: AuthorizationException?,
        ) =
            when {
                // Success is checked first, so a non-null configuration is emitted even if an
                // exception is also passed.
                configuration != null -> {
                    emitter.onNext(configuration)
                    emitter.onComplete()
                }

                e != null -> emitter.onError(e)
                else ->
                    emitter.onError(Exception("Unknown error occurred while fetching the configuration"))
            }
    }
}
