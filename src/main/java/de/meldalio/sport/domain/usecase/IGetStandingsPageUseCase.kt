/*
 * Contract for loading the standings for a data URL as a single StandingsItem stream.
 */
package de.meldalio.sport.domain.usecase

import de.meldalio.sport.data.entities.schedule.StandingsItem
import io.reactivex.rxjava3.core.Observable

interface IGetStandingsPageUseCase {
    suspend operator fun invoke(dataUrl: String): Observable<StandingsItem>
}
