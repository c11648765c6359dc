/*
 * Contract for a revoke call that takes no parameters and emits a Boolean result.
 */
package de.meldalio.sport.domain.usecase.login

import io.reactivex.rxjava3.core.Observable

interface IRevokeObrariaTokenUseCase {
    suspend operator fun invoke() : Observable<Boolean>
}
