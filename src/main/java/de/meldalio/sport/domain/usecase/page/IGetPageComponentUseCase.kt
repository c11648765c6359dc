/*
 * Contract for loading one page component, emitted as a group element, from its data URL.
 */
package de.meldalio.sport.domain.usecase.page

import de.meldalio.sport.data.entities.nested.groupelements.INestedGroupElement
import io.reactivex.rxjava3.core.Observable

interface IGetPageComponentUseCase {
    suspend operator fun invoke(dataUrl: String): Observable<INestedGroupElement<*>>
}
