/*
 * Contract for loading favorite items. GetRemoteFavorites passes the packages argument to
 * toFavoriteItem together with each response.
 */
package de.meldalio.sport.domain.usecase.favorite

import de.meldalio.sport.data.entities.personalization.FavoriteItem
import de.meldalio.sport.data.entities.personalization.Favorites
import io.reactivex.rxjava3.core.Observable

interface IGetRemoteFavorites {
    suspend operator fun invoke(favoritePackages: List<Favorites>): Observable<List<FavoriteItem>>
}
