/*
 * Contract for loading a program page as a NestedPage stream for a given target.
 */
package de.meldalio.sport.domain.usecase.program

import de.meldalio.sport.data.entities.nested.NestedPage

import io.reactivex.rxjava3.core.Observable

interface IGetProgramPageUseCase {
    suspend operator fun invoke(target: String): Observable<NestedPage>
}
