/*
 * Contract for loading an arbitrary remote config passed in by the caller, with an explicit
 * refresh flag, and emitting it as Config.
 */
package de.meldalio.sport.domain.usecase.config

import at.obraria.remoteconfig.Config
import at.obraria.remoteconfig.RemoteConfig

import io.reactivex.rxjava3.core.Observable

interface IGetAdditionalConfigUseCase {

    operator fun invoke(additionalConfig: RemoteConfig<*>, refresh: Boolean): Observable<Config>
}
