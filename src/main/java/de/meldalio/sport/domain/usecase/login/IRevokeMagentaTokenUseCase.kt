package de.meldalio.sport.domain.usecase.login

import io.reactivex.rxjava3.core.Observable

/**
 * Revokes a token for the given client id and emits a Boolean result.
 */
interface IRevokeMagentaTokenUseCase {
    suspend operator fun invoke(clientId: String, token: String) : Observable<Boolean>
}
