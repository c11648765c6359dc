/*
 * Contract for loading EPG events for a target, from a team page or not.
 */
package de.meldalio.sport.domain.usecase.page

import de.meldalio.sport.data.entities.nested.NestedEvent
import io.reactivex.rxjava3.core.Observable

interface IGetEpgUseCase {

    suspend operator fun invoke(target: String, fromTeamPage: Boolean): Observable<List<NestedEvent<*>>>
}
