/*
 * Bundles a media action with its playback state, all held as strings, plus a map of extra
 * tracking data.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingMediaItem

data class TrackingButton(
    val bandwidth: String,
    val mediaAction: String,
    val volumeLevel: String,
    val videoDuration: String,
    val currentPosition: String,
    val trackingData: Map<String, String>

): ITrackingMediaItem
