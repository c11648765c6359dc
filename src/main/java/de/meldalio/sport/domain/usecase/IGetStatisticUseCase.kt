/*
 * Contract for loading the statistics details for a data URL as an Observable stream.
 */
package de.meldalio.sport.domain.usecase

import de.meldalio.sport.data.entities.page.groupelements.StatisticsDetails
import io.reactivex.rxjava3.core.Observable

interface IGetStatisticUseCase {
    suspend operator fun invoke(dataUrl: String): Observable<StatisticsDetails>
}
