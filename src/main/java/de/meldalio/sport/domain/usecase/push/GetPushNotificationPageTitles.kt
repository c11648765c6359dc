/*
 * Loads the push notification titles for a channel in the same way as GetPushNotificationPage. It
 * uses the NOTIFICATION_TITLES parsing entry's URL, or an empty string when the parsing config or
 * entry is null. It calls CmsApi.getPushNotificationTitle with the channel ID. A config that is
 * not MagentaLegacyConfig fails the cast inside map, so the stream errors instead of emitting
 * titles.
 */
package de.meldalio.sport.domain.usecase.push

import at.obraria.remoteconfig.RemoteConfig

import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.nested.NestedPushNotificationTitles

import io.reactivex.rxjava3.core.Observable

class GetPushNotificationPageTitles(
    private val remoteConfig: RemoteConfig<*>,
    private val repository: CmsApi
) : IGetPushNotificationPageTitlesUseCase {
    override suspend fun invoke(channelId: String): Observable<NestedPushNotificationTitles> =
        remoteConfig.load(false)
            .map { result -> result as MagentaLegacyConfig }
            .map { legacyConfigData ->
                legacyConfigData.parsingConfig?.toNestedParsingDataContentPageItem(
                    NestedParsingContentPageType.NOTIFICATION_TITLES
                )
                    ?.url
                    ?: ""
            }
            .flatMap { repository.getPushNotificationTitle(channelId, it) }
}
