/*
 * Declares an invokable contract producing bottom-sheet competitions for a navigation target.
 */
package de.meldalio.sport.domain.usecase.navigation

import de.meldalio.sport.backend.cms.model.competitions.Competition

import io.reactivex.rxjava3.core.Observable

interface IGetBottomSheetFilterUseCase {
    suspend operator fun invoke(target: String): Observable<List<Competition>>
}
