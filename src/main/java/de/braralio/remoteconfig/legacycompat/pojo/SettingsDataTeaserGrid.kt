/*
 * Holds teaser-grid settings: a list of event ids whose progress bar is hidden, and refresh
 * intervals keyed by string, both empty by default.
 */
package de.braralio.remoteconfig.legacycompat.pojo

import com.google.gson.annotations.SerializedName

data class SettingsDataTeaserGrid(
    @SerializedName("hide_progress_bar_for_event_id")
    val hideProgressFromEvents: List<Int> = emptyList(),
    @SerializedName("refresh_interval_in_s")
    val refreshIntervalInS: Map<String, Int> = emptyMap(),
)
