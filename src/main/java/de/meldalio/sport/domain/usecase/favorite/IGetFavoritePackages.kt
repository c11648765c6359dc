/*
 * Contract for loading favorite packages as an Observable that emits lists of Favorites.
 */
package de.meldalio.sport.domain.usecase.favorite

import de.meldalio.sport.data.entities.personalization.Favorites
import io.reactivex.rxjava3.core.Observable

interface IGetFavoritePackages {
    suspend operator fun invoke(): Observable<List<Favorites>>
}
