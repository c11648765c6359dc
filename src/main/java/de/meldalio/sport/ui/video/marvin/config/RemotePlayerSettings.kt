/*
 * Declares the player values read from remote configuration: bitrate caps, async queuing flags,
 * the default live and VoD formats, and a blocklist of competition ids. It also covers when the
 * live-from-start overlay appears and how a video's configuration URL is built.
 */
package de.meldalio.sport.ui.video.marvin.config

import de.meldalio.sport.ui.video.marvin.prefs.VideoFormat

interface RemotePlayerSettings {
    fun maxBitrateHLS(): Int
    fun maxBitrateDASH(): Int
    fun maxBitrateWithoutHD(): Int
    fun showLiveFromStartOverlayStartMomentInMillis(): Long
    fun asyncQueuingHLS(): Boolean
    fun asyncQueuingDASH(): Boolean
    fun competitionsBlockingLiveStreamFromStart(): List<String>
    fun videoFormatLive(): VideoFormat
    fun videoFormatVod(): VideoFormat
    fun videoConfigUrl(vid: Int, isLive: Boolean): String

}
