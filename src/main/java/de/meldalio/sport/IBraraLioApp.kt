/*
 * Declares the services an application object must expose, namely the CMS API, token generator and
 * endpoints, domain, HTTP client, remote config and Rx schedulers, with MagentaLegacyConfig as the
 * remote config type.
 */
package de.meldalio.sport

import at.obraria.remoteconfig.RemoteConfig
import at.obraria.remoteconfig.RemoteConfigApplication

import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.cms.CmsTokenGenerator
import de.meldalio.sport.data.entities.config.ConfigCmsEndpoints
import de.meldalio.sport.domain.TKSDomain
import de.meldalio.sport.presentation.ui.utils.RxSchedulers

import okhttp3.OkHttpClient

interface IBraraLioApp : RemoteConfigApplication<MagentaLegacyConfig> {
    val cmsRepository: CmsApi
    val domain: TKSDomain
    val httpClient: OkHttpClient
    /**
     * Its type argument must match the MagentaLegacyConfig given to RemoteConfigApplication.
     */
    val remoteConfig: RemoteConfig<MagentaLegacyConfig>
    val rxSchedulers: RxSchedulers
    val tokenGenerator: CmsTokenGenerator

    val cmsEndpoints: ConfigCmsEndpoints
}
