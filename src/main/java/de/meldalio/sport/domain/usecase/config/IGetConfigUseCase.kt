/*
 * Contract for loading the main remote config, with a refresh flag, as a stream of
 * MagentaLegacyConfig values.
 */
package de.meldalio.sport.domain.usecase.config

import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig

import io.reactivex.rxjava3.core.Observable

interface IGetConfigUseCase {

    suspend operator fun invoke(refresh: Boolean): Observable<MagentaLegacyConfig>
}
