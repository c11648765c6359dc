/*
 * Settings for the live preview layer, nested in the player config under live_preview_settings.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

/**
 * Both durations are whole seconds and default to 0, and the competition skip list defaults to
 * empty.
 */
data class SettingsDataLivePreview(
    @SerializedName("preview_fading_time_in_s") val fadingTimeInS: Int = 0,
    @SerializedName("live_preview_layer_activation_delay_in_s") val activationDelayInS: Int = 0,
    @SerializedName("skip_live_preview_layer_competitions") val skipForCompetitions: List<String> = emptyList()
)
