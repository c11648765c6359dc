/*
 * Contract for sending two ids to be saved, emitting a Boolean.
 */
package de.meldalio.sport.domain.usecase.favorite

import io.reactivex.rxjava3.core.Observable

interface IUpdateRemoteFavorites {
    suspend operator fun invoke(id: String, itemId: String): Observable<Boolean>
}
