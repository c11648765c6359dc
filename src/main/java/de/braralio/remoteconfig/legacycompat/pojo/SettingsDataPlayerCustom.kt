/*
 * Video format settings read from the adr key of SettingsDataPlayer, split per streaming protocol.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

/**
 * Both the VOD and the live format default to dash, both bitrates default to 0 and every flag
 * defaults to false.
 */
data class SettingsDataPlayerCustom(
  @SerializedName("video_format_vod") val vodFormat: String = "dash",
  @SerializedName("video_format_live") val liveFormat: String = "dash",
  @SerializedName("max_bit_rate_hls") val hlsMaxBitrate: Int = 0,
  @SerializedName("max_bit_rate_dash") val dashMaxBitrate: Int = 0,
  @SerializedName("async_queuing_hls") val hlsAsyncQueuing: Boolean = false,
  @SerializedName("async_queuing_dash") val dashAsyncQueuing: Boolean = false,
  @SerializedName("multi_drm") val multiDrm: Boolean = false,
  @SerializedName("heartbeat_active_state") val isHeartbeatActive: Boolean = false,
)
