/*
 * Contract implemented by GetSettings for building settings items for the requested types and
 * emitting them as one list.
 */
package de.meldalio.sport.domain.usecase.config

import de.braralio.remoteconfig.legacycompat.nestedConfiguration.INestedSettingsData

import io.reactivex.rxjava3.core.Observable

interface IGetSettingsUseCase {

    operator suspend fun invoke(types: Array<SettingsItemType>): Observable<List<INestedSettingsData>>
}
