/*
 * Top-level player settings, which nest the live preview, channel jump tooltip and video format
 * objects.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and Gson keeps
 * these defaults for any key the JSON leaves out.
 */
data class SettingsDataPlayer(
    @SerializedName("urls") val urls: Map<String, String> = mapOf(),
    @SerializedName("page_refresh_interval_in_s") val eventPageRefreshIntervalInS: Int = 0,
    @SerializedName("live_preview_settings") val settingsDataLivePreview: SettingsDataLivePreview = SettingsDataLivePreview(),
    @SerializedName("channel_jump_tool_tip") val toolTipSettings: SettingsDataChannelJumpToolTip = SettingsDataChannelJumpToolTip(),
    @SerializedName("adr") val videoFormatSetting: SettingsDataPlayerCustom = SettingsDataPlayerCustom()
)
