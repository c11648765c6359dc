/*
 * Contract for loading related-video events, given the data URL and the active video id.
 */
package de.meldalio.sport.domain.usecase.page

import de.meldalio.sport.data.entities.nested.IEvent
import io.reactivex.rxjava3.core.Observable

interface IGetRelatedVideoLaneUseCase {
    suspend operator fun invoke(dataUrl: String, activeVideoId: Int): Observable<List<IEvent>>
}
