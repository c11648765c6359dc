package de.meldalio.sport.ui.video.marvin.streamurlprovider

import de.meldalio.sport.ui.video.marvin.prefs.ReadableVideoSettings
import de.meldalio.sport.ui.video.marvin.prefs.VideoFormat

class CdnSwitch(private val settings: ReadableVideoSettings) {

    /**
     * Uses the Telekom CDN provider whenever the video format configured for the
     * requested content type (live or on-demand) is DASH.
     */
    fun useTelekomCDNProvider(forLive: Boolean): Boolean {
        val videoTypeForLive = settings.getVideoTypeForLive()
        val videoTypeForVoD = settings.getVideoTypeForVoD()

        // True only when the format set for the requested content type is DASH. The other type's
        // setting does not matter.
        return (forLive && videoTypeForLive == VideoFormat.DASH)
            || (!forLive && videoTypeForVoD == VideoFormat.DASH)
    }
}
