/*
 * Builds media-tracking payloads and sends them under the single event name "wt_mediatracking".
 * trackMediaItem picks a builder by item type. For a TrackingButton, fields from its trackingData
 * map and the button's playback values are combined into wt_media_* keys plus flat copies of the
 * category parts. For TrackingMediaPixelInitialising, a two-key init payload is built. Both
 * builders end in trackMediaEvent, which logs and forwards to the underlying tracker.
 */
package de.meldalio.sport.backend.tealium.extensions

import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingButton
import de.meldalio.sport.backend.tealium.items.TrackingMediaPixelInitialising
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingMediaItem
import timber.log.Timber

// Private
private fun TealiumTracker.trackMediaButton(item: TrackingButton) {
    val eventData = HashMap<String, Any>(9) // initial capacity!
    // A missing key becomes an empty string. A present value that is not a String makes the cast
    // throw ClassCastException.
    val gameSport: String = item.trackingData["sport"] as String? ?: ""
    val gameLeague: String = item.trackingData["game_league"] as String? ?: ""
    val eventId: String = item.trackingData["event_id"] as String? ?: ""
    val gameName: String = item.trackingData["game_name"] as String? ?: ""
    val streamId: String = item.trackingData["stream_id"] as String? ?: ""
    val mediaType: String = item.trackingData["media_type"] as String? ?: ""
    // Any media type containing "live" maps to "live", e.g. "livestream" gives "live" and "vod"
    // gives "video".
    val media: String = if (mediaType.contains("live")) "live" else "video"
    val competition: String = item.trackingData["competition"] as String? ?: ""
    val streamStart: String = item.trackingData["stream_start"] as String? ?: ""

    eventData["wt_media_actionstatus"] = "send"
    // E.g. media "live", game "A", event "42", stream "7" gives "live.A.42.7". Empty parts leave
    // adjacent dots.
    eventData["wt_media_name"] = "$media.$gameName.$eventId.$streamId"
    eventData["wt_media_action"] = item.mediaAction
    eventData["wt_media_current_pos"] = item.currentPosition
    eventData["wt_media_total_length"] = item.videoDuration
    // Six semicolon-separated fields, with the fixed "video" always second.
    eventData["wt_media_category"] = "$mediaType;video;$gameSport;$gameLeague;$competition;$streamStart"

    eventData["wt_media_bandwidth"] = item.bandwidth
    // Mute is "1" only when the volume string is exactly "0", so "0.0" counts as unmuted.
    eventData["wt_media_volume"] = item.volumeLevel
    // wt_media_mute -> 0 or 1
    eventData["wt_media_mute"] = if (item.volumeLevel == "0") { "1" } else { "0" }

    // Redundant copies of the data in wt_media_category
    eventData["video_type"] = "video"
    eventData["media_type"] = mediaType
    eventData["sport"] = gameSport
    eventData["game_league"] = gameLeague
    eventData["competition"] = competition
    eventData["stream_start"] = streamStart


    trackMediaEvent(eventData)
}

private fun TealiumTracker.trackMediaEvent(data: Map<String, Any>?) {
    Timber.i("Tealium: MEDIA_TRACKING", "MediaTracking trackEvent called")
    // The call is made before the null check, so a null map is still sent. The check below only
    // adds a log line.
    tracker.trackEvent("wt_mediatracking", data)
    Timber.i("TealiumTracker", "MediaTracking send: Action Status: ${data?.get("wt_media_actionstatus")},Action: ${data?.get(
        "wt_media_action")}, Total length: ${data?.get("wt_media_total_length")}"
    )

    if(data == null) {
        Timber.i("TealiumTracker", "MediaTracking not send: data is null")
    }
}

/**
 * Extensions to abstract service interface
 */
fun TealiumTracker.trackMediaItem(item: ITrackingMediaItem) {
    // With no else branch, media item types other than these two are ignored without logging.
    when (item) {
        is TrackingButton -> {
            trackMediaButton(item)
        }
        is TrackingMediaPixelInitialising -> {
            trackMediaPixel()
        }
    }
}

private fun TealiumTracker.trackMediaPixel() {
    // The init payload carries actionstatus "init" and an empty sampling value.
    val eventData = HashMap<String, Any>(2) // initial capacity!
    eventData["wt_media_actionstatus"] = "init"
    eventData["wt_media_sampling"] = ""

    trackMediaEvent(eventData)
}
