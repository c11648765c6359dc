/*
 * Contract for fetching fixture dates as DateTime lists for a data URL, with an optional event
 * count.
 */
package de.meldalio.sport.domain.usecase

import io.reactivex.rxjava3.core.Observable
import org.joda.time.DateTime

interface IGetCalendarFixturesUseCase {
    suspend operator fun invoke(dataUrl: String, eventsCount: Int): Observable<List<DateTime>>
    suspend operator fun invoke(dataUrl: String): Observable<List<DateTime>>
}
