/*
 * Declares the callable contract for fetching a CMS page by target.
 */
package de.meldalio.sport.domain.usecase.schedule

import de.meldalio.sport.data.entities.nested.NestedPage
import io.reactivex.rxjava3.core.Observable

interface IGetSchedulePageUseCase {
    suspend operator fun invoke(target: String): Observable<NestedPage>
}
