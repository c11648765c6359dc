/*
 * Loads a caller-supplied remote config, optionally forcing a refresh, and emits each loaded value
 * unchanged as a Config.
 */
package de.meldalio.sport.domain.usecase.config

import at.obraria.remoteconfig.Config
import at.obraria.remoteconfig.RemoteConfig

import io.reactivex.rxjava3.core.Observable

class GetAdditionalConfig : IGetAdditionalConfigUseCase {

    override fun invoke(additionalConfig: RemoteConfig<*>, refresh: Boolean): Observable<Config> =
        additionalConfig.load(refresh).map { it }
}
