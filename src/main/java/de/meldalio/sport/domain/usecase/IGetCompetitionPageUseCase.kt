/*
 * Contract for loading the competition tabs found at a data URL as an Observable list.
 */
package de.meldalio.sport.domain.usecase

import de.meldalio.sport.ui.views.CompetitionTab
import io.reactivex.rxjava3.core.Observable

interface IGetCompetitionPageUseCase {
    suspend operator fun invoke(dataUrl: String): Observable<List<CompetitionTab.Item>>
}
