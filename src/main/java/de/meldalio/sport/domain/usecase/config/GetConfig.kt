/*
 * Loads the injected remote config and casts every emission to MagentaLegacyConfig; a value of
 * another type makes the cast throw, which map delivers as onError.
 */
package de.meldalio.sport.domain.usecase.config

import at.obraria.remoteconfig.RemoteConfig

import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig

import io.reactivex.rxjava3.core.Observable

class GetConfig(
    private val remoteConfig: RemoteConfig<*>
) : IGetConfigUseCase {
    override suspend operator fun invoke(refresh: Boolean): Observable<MagentaLegacyConfig> {
        return remoteConfig
            .load(refresh)
            .map { it as MagentaLegacyConfig }
    }
}
