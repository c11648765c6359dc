package de.meldalio.sport.domain.usecase.login

import de.meldalio.sport.data.entities.login.ObrariaToken
import io.reactivex.rxjava3.core.Observable

/**
 * Trades the given JWT for a ObrariaToken through an Observable.
 */
interface IGetObrariaTokenUseCase {
    suspend operator fun invoke(jwt: String): Observable<ObrariaToken>
}
