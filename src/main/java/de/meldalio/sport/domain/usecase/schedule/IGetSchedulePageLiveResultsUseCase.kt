/*
 * Declares the callable contract for fetching schedule live results by data URL.
 */
package de.meldalio.sport.domain.usecase.schedule

import de.meldalio.sport.data.entities.nested.NestedScheduleLiveResult
import io.reactivex.rxjava3.core.Observable

interface IGetSchedulePageLiveResultsUseCase {
    suspend operator fun invoke(dataUrl: String): Observable<NestedScheduleLiveResult>
}
