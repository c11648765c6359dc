/*
 * Contract for loading a page by target; lazy loading is honoured unless ignored.
 */
package de.meldalio.sport.domain.usecase.page

import de.meldalio.sport.data.entities.nested.NestedPage
import io.reactivex.rxjava3.core.Observable

interface IGetPageUseCase {
    suspend operator fun invoke(target: String, ignoreLazyLoading: Boolean = false): Observable<NestedPage>
}
