/*
 * Builds a list of typed settings objects from the settings section of the remote config, one per
 * requested SettingsItemType. Each call loads the config without forcing a refresh, casts it to
 * MagentaLegacyConfig, then walks the requested types in order. For each type it converts the
 * matching raw section, whether a typed property or an untyped map read by string keys, into its
 * INestedSettingsData class. Untyped map reads fall back to fixed defaults when a key is missing,
 * so absent keys yield empty strings, false, empty lists or default intervals rather than errors.
 */
package de.meldalio.sport.domain.usecase.config

import at.obraria.remoteconfig.RemoteConfig

import de.braralio.remoteconfig.legacycompat.extension.toNestedSettingsDataContent
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.INestedSettingsData
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsBrowserUrls
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataCountly
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataLivePreview
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataOneTrust
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataOneTrustVendor
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataPlayer
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataPushNotification
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataRating
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataRemoteLogin
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataRemoteLoginScreen
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataSchedule
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataStandings
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataTeaserGrid
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataToolTip

import io.reactivex.rxjava3.core.Observable

/**
 * Holds no state besides the injected config source, so one instance can serve any number of
 * calls.
 */
class GetSettings(private val remoteConfig: RemoteConfig<*>) : IGetSettingsUseCase {

    /**
     * The suspend modifier only matches the interface; the body builds and returns the Observable
     * without suspending, and the conversion below runs for each config emitted by load(false). If
     * the cast to MagentaLegacyConfig fails, map signals onError instead of emitting a list.
     */
    override suspend operator fun invoke(types: Array<SettingsItemType>): Observable<List<INestedSettingsData>> {
        return remoteConfig
            .load(false)
            .map { it as MagentaLegacyConfig }
            .map { config ->
                config.settingsConfig?.let { settingsConfig ->
                    val itemList = mutableListOf<INestedSettingsData>()
                    // Output order follows the types array, not enum order, and each entry adds
                    // exactly one item, since every SettingsItemType has a branch below; a type
                    // listed twice yields two items, and an empty array yields an empty list.
                    // Example: [RATING_ITEM, PLAYER_ITEM] emits a rating item first, then a player
                    // item.
                    types.forEach {
                        when (it) {
                            SettingsItemType.REMOTE_LOGIN_ITEM -> {
                                // The help screens come from an untyped map under the key screens,
                                // expected to hold a list of string-keyed maps; if the key is
                                // absent the list is empty and the item carries no screens.
                                val remoteLoginScreensRaw = settingsConfig.login.remoteLoginHelpScreens["screens"] as List<Map<String, Any>>? ?: listOf()

                                val loginScreenList = mutableListOf<NestedSettingsDataRemoteLoginScreen>()
                                // Each raw screen map becomes one screen, reading header, title,
                                // body and image; any missing field becomes an empty string, so
                                // screens are kept even when only partly filled.
                                remoteLoginScreensRaw.forEach { remoteLoginConfig ->
                                    loginScreenList.add(
                                        NestedSettingsDataRemoteLoginScreen(
                                            mainHeadline = remoteLoginConfig["header"] as String? ?: "",
                                            subHeadline = remoteLoginConfig["title"] as String? ?: "",
                                            text = remoteLoginConfig["body"] as String? ?: "",
                                            imageName = remoteLoginConfig["image"] as String? ?: ""
                                        )
                                    )
                                }

                                itemList.add(
                                    NestedSettingsDataRemoteLogin(
                                        screens = loginScreenList
                                    )
                                )
                            }

                            // Video URLs are read by key from the untyped urls map with
                            // empty-string fallbacks, while formats, bitrates, async queuing flags
                            // and the event page refresh interval are copied from typed properties
                            // as they are.
                            SettingsItemType.PLAYER_ITEM -> {
                                val playerSettingsData = settingsConfig.player

                                itemList.add(
                                    NestedSettingsDataPlayer(
                                        videoConfigUrl = playerSettingsData.urls["video_config_url"] as String? ?: "",
                                        drmTrackingPixelEndpoint = playerSettingsData.urls["drm_tracking_pixel_endpoint"] as String? ?: "",
                                        liveFormat = playerSettingsData.videoFormatSetting.liveFormat,
                                        vodFormat = playerSettingsData.videoFormatSetting.vodFormat,
                                        maxBitrateDash = playerSettingsData.videoFormatSetting.dashMaxBitrate,
                                        maxBitrateHls = playerSettingsData.videoFormatSetting.hlsMaxBitrate,
                                        eventPageRefreshIntervalInS = playerSettingsData.eventPageRefreshIntervalInS,
                                        asyncQueueingDash = playerSettingsData.videoFormatSetting.dashAsyncQueuing,
                                        asyncQueueingHls = playerSettingsData.videoFormatSetting.hlsAsyncQueuing
                                    )
                                )
                            }

                            // Live preview values sit inside the player section, so this item also
                            // depends on settingsConfig.player.
                            SettingsItemType.LIVE_PREVIEW_ITEM -> {
                                val livePreviewData = settingsConfig.player.settingsDataLivePreview
                                itemList.add(
                                    NestedSettingsDataLivePreview(
                                        fadingTimeInS = livePreviewData.fadingTimeInS,
                                        activationDelayInS = livePreviewData.activationDelayInS,
                                        skipCompetitionList = livePreviewData.skipForCompetitions
                                    )
                                )
                            }

                            // Tooltip settings also sit under the player section; display cycle
                            // and fading time are renamed to displayCycleInDays and fadingTimeInS
                            // without any conversion.
                            SettingsItemType.TOOL_TIP_ITEM -> {
                                val toolTipSettings = settingsConfig.player.toolTipSettings
                                itemList.add(
                                    NestedSettingsDataToolTip(
                                        isEnabled = toolTipSettings.isEnabled,
                                        displayCycleInDays = toolTipSettings.displayCycle,
                                        fadingTimeInS = toolTipSettings.fadingTime,
                                        maxDisplays = toolTipSettings.maxDisplays
                                    )
                                )
                            }

                            // Content conversion is delegated entirely to the library extension
                            // toNestedSettingsDataContent.
                            SettingsItemType.CONTENT_ITEM -> {
                                itemList.add(settingsConfig.toNestedSettingsDataContent())
                            }

                            SettingsItemType.TEASER_GRID_ITEM -> {
                                val teaserGridSettings = settingsConfig.teaserGrid
                                val teaserGridRefreshJson = teaserGridSettings.refreshIntervalInS

                                // Each interval is read from the untyped refresh map and
                                // multiplied by 1000 to get milliseconds; a missing teaser_grid
                                // key falls back to 10 * 60 = 600, giving 600000, and a stored
                                // value of 30 gives 30000. The multiplication is Int arithmetic,
                                // so values above 2147483 wrap around.
                                val refreshIntervalTeaserGridInMS = (teaserGridRefreshJson["teaser_grid"] as Int? ?: 10 * 60).let { it * 1000 }
                                // The epg and live intervals share a default of 3 * 60 = 180,
                                // which becomes 180000 ms.
                                val refreshIntervalEpgInMS = (teaserGridRefreshJson["epg"] as Int? ?: 3 * 60).let { it * 1000 }
                                val refreshIntervalLiveInMS = (teaserGridRefreshJson["live"] as Int? ?: 3 * 60).let { it * 1000 }

                                itemList.add(
                                    NestedSettingsDataTeaserGrid(
                                        refreshIntervalEpgInMS = refreshIntervalEpgInMS,
                                        refreshIntervalLiveInMS = refreshIntervalLiveInMS,
                                        refreshIntervalTeaserGridInMS = refreshIntervalTeaserGridInMS,
                                        hideProgressFromCompetitionList = teaserGridSettings.hideProgressFromEvents
                                    )
                                )
                            }

                            // Schedule settings are an untyped map; multiple groups are allowed
                            // only when allow_schedule_group is present and true, and a missing
                            // key means false.
                            SettingsItemType.SCHEDULE_ITEM -> {
                                val scheduleSettings = settingsConfig.schedule
                                itemList.add(
                                    NestedSettingsDataSchedule(
                                        allowScheduleMultipleGroups = scheduleSettings["allow_schedule_group"] as Boolean? ?: false
                                    )
                                )
                            }

                            SettingsItemType.STANDINGS_ITEM -> {
                                val standingsSettings = settingsConfig.standings

                                // Default colors are the values of the default_colors map, in that
                                // map's iteration order, with its keys dropped; an empty standings
                                // map or a missing key yields an empty list.
                                val defaultColors = if (standingsSettings.isNotEmpty()) {
                                    (standingsSettings["default_colors"] as Map<*, String>?)?.values?.toList() ?: listOf()
                                } else {
                                    listOf()
                                }
                                itemList.add(
                                    NestedSettingsDataStandings(
                                        defaultColors = defaultColors
                                    )
                                )
                            }

                            // Push settings are typed and copied across one to one, with only the
                            // button text field renamed.
                            SettingsItemType.PUSH_NOTIFICATION_ITEM -> {
                                val pushSettings = settingsConfig.push
                                itemList.add(
                                    NestedSettingsDataPushNotification(
                                        isReminderEnabled = pushSettings.isReminderEnabled,
                                        showAfterOnboarding = pushSettings.showAfterOnboarding,
                                        onboardingPushButtonText = pushSettings.pushOnboardingButtonText,
                                        reminderIntervalInDaysList = pushSettings.reminderIntervalInDaysList
                                    )
                                )
                            }

                            // Countly settings map host to hostUrl and pass the enabled flag
                            // through unchanged.
                            SettingsItemType.COUNTLY_ITEM -> {
                                val countlySettings = settingsConfig.countly
                                itemList.add(
                                    NestedSettingsDataCountly(
                                        hostUrl = countlySettings.host,
                                        isEnabled = countlySettings.isEnabled
                                    )
                                )
                            }

                            // Rating thresholds are copied from typed fields without conversion:
                            // the counts of watched VOD and live videos, the retry interval and
                            // the span between first and last video keep their source values under
                            // shorter names.
                            SettingsItemType.RATING_ITEM -> {
                                val ratingSettings = settingsConfig.rating
                                itemList.add(
                                    NestedSettingsDataRating(
                                        isEnabled = ratingSettings.isRatingEnabled,
                                        showAfterVideo = ratingSettings.showAfterVideoEnd,
                                        numberOfVodWatched = ratingSettings.numberOfVodToShowRating,
                                        numberOfLiveWatched = ratingSettings.numberOfLiveToShowRating,
                                        retryAfterDays = ratingSettings.intervalToRetryRatingInDays,
                                        daysBetweenFirstAndLastVideo = ratingSettings.intervalBetweenFirstAndLastVideoInDays
                                    )
                                )
                            }

                            // Browser URLs are copied as they are, with no fallback applied here.
                            SettingsItemType.BROWSER_URL_ITEM -> {
                                val browserUrlSettings = settingsConfig.browserUrls
                                itemList.add(
                                    NestedSettingsBrowserUrls(
                                        infoUrl = browserUrlSettings.infoUrl,
                                        bookingUrl = browserUrlSettings.bookingUrl,
                                        residenceCheckUrl = browserUrlSettings.residenceCheckUrl,
                                        mobileConnectionUrl = browserUrlSettings.mobileConnectionUrl
                                    )
                                )
                            }

                            // Each OneTrust entry is flattened into one vendor, in source order,
                            // pulling id and mode up from its nested vendor object; an empty
                            // source list gives an item with no vendors.
                            SettingsItemType.ONE_TRUST_ITEM -> {
                                val oneTrustSettings = settingsConfig.oneTrust.map {
                                    NestedSettingsDataOneTrustVendor(
                                        name = it.name,
                                        vendorId = it.vendor.id,
                                        tealiumId = it.tealiumId,
                                        vendorMode = it.vendor.mode
                                    )
                                }
                                itemList.add(
                                    NestedSettingsDataOneTrust(
                                        vendors = oneTrustSettings
                                    )
                                )
                            }
                        }
                    }
                    // The filled list is emitted; when the config has no settings section, an
                    // empty list is emitted whatever types were requested.
                    itemList
                } ?: listOf()
            }
    }
}
