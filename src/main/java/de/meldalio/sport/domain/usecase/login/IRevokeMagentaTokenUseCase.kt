package de.meldalio.sport.domain.usecase.login

import io.reactivex.rxjava3.core.Observable

/**
 * Revokes the stored refresh token at the given base URL for the given client id and emits a
 * Boolean result.
 */
interface IRevokeMagentaTokenUseCase {
    suspend operator fun invoke(baseUrl: String, clientId: String) : Observable<Boolean>
}
