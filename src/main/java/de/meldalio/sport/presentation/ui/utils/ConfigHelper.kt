/*
 * Reads endpoint, player, push and rating settings from the remote config that is currently held,
 * and falls back to a fixed default when any link in the nullable chain is missing. Each getter
 * goes through getCms or getSettingsConfig, which re-read the config through loadRemoteConfig on
 * every call. Nothing is cached here, so a result reflects whatever config is held at call time.
 * Before the first load the config is null, and every getter returns its default. The cast needs
 * the held config to be a MagentaLegacyConfig or null, because any other Config type makes it
 * throw ClassCastException.
 */
package de.meldalio.sport.presentation.ui.utils

import android.content.Context

import at.obraria.remoteconfig.Config

import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacySettingsConfig
import de.braralio.remoteconfig.legacycompat.pojo.CmsData
import de.meldalio.sport.getRemoteConfig
import de.meldalio.sport.presentation.ui.fragments.PlayerQualityBitrate

/**
 * The main config as currently held, without loading it; null before the first load.
 */
fun Context.loadRemoteConfig(): Config? = getRemoteConfig().config

fun Context.getBaseBlankUrl() : String {
    // The result is an empty string when the config or the field is absent, so an empty result
    // means no endpoint is set.
    return this.getCms()?.endpoint_blank ?: ""
}

fun Context.getBaseSearchUrl() : String {
    return this.getCms()?.endpoint_search ?: ""
}

fun Context.getBaseUrl() : String {
    return this.getCms()?.endpoint_base ?: ""
}

fun Context.getCms() :  CmsData? {
    return (this.loadRemoteConfig() as MagentaLegacyConfig?)?.cms
}

/**
 * Property form of [getCms].
 */
val Context.cms: CmsData?
    @JvmName("cmsProperty") get() = getCms()

fun Context.getSettingsConfig(): MagentaLegacySettingsConfig ? {
    return (this.loadRemoteConfig() as MagentaLegacyConfig?)?.settingsConfig
}

fun Context.getConfigFormatVod() : String {
    return this.getSettingsConfig()?.player?.videoFormatSetting?.vodFormat ?: "dash"
}

fun Context.getConfigFormatLive() : String {
    return this.getSettingsConfig()?.player?.videoFormatSetting?.liveFormat ?: "dash"
}

fun Context.getConfigMaxBitDash() : Int {
    // When DASH has no configured limit it gets the same kbs fallback as HLS:
    // PlayerQualityBitrate.DEFAULT.
    return this.getSettingsConfig()?.player?.videoFormatSetting?.dashMaxBitrate ?: PlayerQualityBitrate.DEFAULT.kbs
}

fun Context.getConfigMaxBitHls() : Int{
    return this.getSettingsConfig()?.player?.videoFormatSetting?.hlsMaxBitrate ?: PlayerQualityBitrate.DEFAULT.kbs
}

fun Context.getConfigUseHeartbeat() : Boolean {
    return this.getSettingsConfig()?.player?.videoFormatSetting?.isHeartbeatActive ?: false
}

fun Context.getConfigEventPageRefreshIntervalInMs() : Long {
    // Seconds are widened to Long before the multiplication so the product cannot overflow Int;
    // for example, 30 gives 30000. A result of -1 means no interval is configured.
    return this.getSettingsConfig()?.player?.eventPageRefreshIntervalInS?.let { it.toLong() * 1000 } ?: -1
}

fun Context.getConfigVideoFromStartInS() : Long {
    return this.getSettingsConfig()?.player?.settingsDataLivePreview?.activationDelayInS?.toLong() ?: 10
}

fun Context.getConfigVideoConfigUrl() : String{
    // Looks up a fixed key in the urls map, and a missing map or a missing key both give the empty
    // string.
    return this.getSettingsConfig()?.player?.urls?.get("video_config_url") ?: ""
}

fun Context.getConfigVideoBlockList() : List<String>{
    return this.getSettingsConfig()?.player?.settingsDataLivePreview?.skipForCompetitions ?: emptyList()
}

fun Context.getConfigPushReminderInterval1() : Int{
    // Takes the first entry of the day list, so an empty or absent list gives 5.
    return this.getSettingsConfig()?.push?.reminderIntervalInDaysList?.firstOrNull() ?: 5
}

fun Context.getConfigPushReminderInterval2() : Int {
    // Read apart from the first interval, so a one-entry list such as [7] gives 7 for interval 1
    // and the fallback 15 here.
    return  this.getSettingsConfig()?.push?.reminderIntervalInDaysList?.getOrNull(1) ?: 15
}

fun Context.getConfigTooltipEnabled() : Boolean {
    return this.getSettingsConfig()?.player?.toolTipSettings?.isEnabled ?: false
}

fun Context.getConfigTooltipMaxDisplays() : Int {
    return this.getSettingsConfig()?.player?.toolTipSettings?.maxDisplays ?: 2
}

fun Context.getConfigTooltipDisplayCycle() : Int {
    return this.getSettingsConfig()?.player?.toolTipSettings?.displayCycle ?: 42
}

fun Context.getConfigDrmPixelRoute() : String {
    return this.getSettingsConfig()?.player?.urls?.get("drm_tracking_pixel_endpoint") ?: ""
}

fun Context.getConfigUseMultiDrm() : Boolean {
    return this.getSettingsConfig()?.player?.videoFormatSetting?.multiDrm ?: false
}

fun Context.getConfigAsyncQueuingDash() : Boolean {
    // Unlike the HLS flag below, DASH async queuing is on by default when the setting is missing.
    return this.getSettingsConfig()?.player?.videoFormatSetting?.dashAsyncQueuing ?: true
}

fun Context.getConfigAsyncQueuingHls() : Boolean {
    return this.getSettingsConfig()?.player?.videoFormatSetting?.hlsAsyncQueuing ?: false
}

fun Context.getConfigIsRatingEnabled() : Boolean {
    return this.getSettingsConfig()?.rating?.isRatingEnabled ?: false
}

fun Context.getConfigRatingNumberOfVod() : Int {
    // Rating thresholds fall back one by one, so a rating block that lacks only this field still
    // gives 5.
    return this.getSettingsConfig()?.rating?.numberOfVodToShowRating ?: 5
}

fun Context.getConfigRatingNumberOfLiveVideos() : Int {
    return this.getSettingsConfig()?.rating?.numberOfLiveToShowRating ?: 2
}

fun Context.getConfigRatingDaysBetweenFirstAndLastVideo() : Int {
    return this.getSettingsConfig()?.rating?.intervalBetweenFirstAndLastVideoInDays ?: 10
}

fun Context.getConfigRatingIntervalToRetryRatingInDays() : Int {
    return this.getSettingsConfig()?.rating?.intervalToRetryRatingInDays ?: 92
}
