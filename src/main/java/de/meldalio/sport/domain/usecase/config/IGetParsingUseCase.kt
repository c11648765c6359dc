/*
 * Contract for looking up the content page item of one parsing type; unlike the config use cases
 * it takes no refresh flag.
 */
package de.meldalio.sport.domain.usecase.config

import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.meldalio.sport.data.entities.config.ContentPageItem

import io.reactivex.rxjava3.core.Observable

interface IGetParsingUseCase {

    operator fun invoke(type: NestedParsingContentPageType): Observable<ContentPageItem>
}
