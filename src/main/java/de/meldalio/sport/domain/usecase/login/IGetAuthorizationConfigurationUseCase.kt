/*
 * Contract for loading an AppAuth AuthorizationServiceConfiguration from a url as an Observable.
 */
package de.meldalio.sport.domain.usecase.login

import io.reactivex.rxjava3.core.Observable
import net.openid.appauth.AuthorizationServiceConfiguration

interface IGetAuthorizationConfigurationUseCase {
    suspend operator fun invoke(url: String): Observable<AuthorizationServiceConfiguration>
}
