/*
 * Configures a channel-jump tooltip's enabling, fade time, display cycle and display limit.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

/**
 * fadingTime holds seconds, as the fading_time_in_s key says.
 */
data class SettingsDataChannelJumpToolTip(
    @SerializedName("is_enabled")
    val isEnabled: Boolean = false,
    @SerializedName("fading_time_in_s")
    val fadingTime: Int = 0,
    @SerializedName("display_cycle")
    val displayCycle: Int = 0,
    @SerializedName("maximum_displays")
    val maxDisplays: Int = 0
)
