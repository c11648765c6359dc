/*
 * Immutable player configuration carried as an ISettingsItem, with separate maximum bitrates and
 * async queueing flags for HLS and DASH.
 */
package de.meldalio.sport.data.entities.config

data class PlayerSettingsItem(
    val videoConfigUrl: String,
    val drmTrackingPixelEndpoint: String,
    val vodFormat: String,
    val liveFormat: String,
    val maxBitrateHls: Int,
    val maxBitrateDash: Int,
    val asyncQueueingHls: Boolean,
    val asyncQueueingDash: Boolean
) : ISettingsItem
