/*
 * Contract for resolving a play-off target to a URL string.
 */
package de.meldalio.sport.domain.usecase.playoff

import io.reactivex.rxjava3.core.Observable

interface IGetPlayOffPageUseCase {
    suspend operator fun invoke(target: String): Observable<String>
}
