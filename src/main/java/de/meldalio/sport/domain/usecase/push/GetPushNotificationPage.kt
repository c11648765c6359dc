/*
 * Loads a push notification by file name. The remote configuration is loaded, cast to
 * MagentaLegacyConfig, and the URL of its NOTIFICATION parsing entry is read, with an empty string
 * when the parsing config or entry is null. flatMap passes each resulting URL, with the file name,
 * to CmsApi.getPushNotification and merges the streams that call returns.
 */
package de.meldalio.sport.domain.usecase.push

import at.obraria.remoteconfig.RemoteConfig

import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.nested.NestedPushNotification

import io.reactivex.rxjava3.core.Observable

class GetPushNotificationPage(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi
) : IGetPushNotificationPageUseCase {
    override suspend fun invoke(fileName: String): Observable<NestedPushNotification> =
        remoteConfig.load(false)
            .map { result -> result as MagentaLegacyConfig }
            .map { legacyConfigData ->
                legacyConfigData.parsingConfig?.toNestedParsingDataContentPageItem(
                    NestedParsingContentPageType.NOTIFICATION
                )
                    ?.url
                    ?: ""
            }
            .flatMap { repository.getPushNotification(fileName, it) }
}
