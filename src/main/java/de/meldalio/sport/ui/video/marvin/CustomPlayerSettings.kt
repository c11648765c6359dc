/*
 * Turns locally stored video preferences into the player's settings: rebuffer thresholds, codec
 * async queuing, debug overlay and high quality on low frame rates. The buffer and renderer
 * getters build a new anonymous object on every read, so the preferences are read again each time.
 * Async queuing first picks the stream format (live or VoD) and then reads that format's flag.
 */
package de.meldalio.sport.ui.video.marvin

import ag.obraria.avvplayer.player.exoplayer.AVVBufferSettings
import ag.obraria.avvplayer.player.exoplayer.AVVMediaCodecAsyncQueuing
import ag.obraria.avvplayer.player.exoplayer.AVVPlayerSettings
import ag.obraria.avvplayer.player.exoplayer.AVVRendererSettings
import de.meldalio.sport.ui.video.marvin.prefs.ReadableVideoSettings
import de.meldalio.sport.ui.video.marvin.prefs.VideoFormat

class CustomPlayerSettings(
    override val customQueryParameters: Map<String, String>,
    private val isLiveStream: Boolean,
    private val localVideoSettings: ReadableVideoSettings,
) : AVVPlayerSettings() {

    // Async queuing depends on the stream format configured for live or VoD playback.
    private fun boostRenderingEnabled(): Boolean =
        if (isLiveStream) {
            // Example: a live stream set to DASH falls through to the DASH flag, so a stored false
            // turns async queuing off.
            if (localVideoSettings.getVideoTypeForLive() == VideoFormat.HLS)
                localVideoSettings.enableAsyncQueuingHLS()
            else localVideoSettings.enableAsyncQueuingDash()
        } else {
            // VoD playback uses its own stored format, so live and VoD may use different queuing
            // flags.
            if (localVideoSettings.getVideoTypeForVoD() == VideoFormat.HLS)
                localVideoSettings.enableAsyncQueuingHLS()
            else localVideoSettings.enableAsyncQueuingDash()
        }

    /**
     * Both thresholds are 9600 ms, so playback needs that much buffer at first start and again
     * after a rebuffer.
     */
    override val bufferSettings: AVVBufferSettings
        get() = object : AVVBufferSettings() {
            override val bufferForPlaybackAfterReBufferMs: Int = 9600
            override val bufferForPlaybackMs: Int = 9600
        }

    override val rendererSettings: AVVRendererSettings
        get() = object : AVVRendererSettings() {
            // This initializer runs when the anonymous object is created, which happens on every
            // rendererSettings read.
            override val mediaCodecAsyncQueueing: AVVMediaCodecAsyncQueuing =
                if (boostRenderingEnabled()) AVVMediaCodecAsyncQueuing.ASYNC_QUEUING_ON else AVVMediaCodecAsyncQueuing.ASYNC_QUEUING_OFF
        }

    override val showVideoDebugInfo: Boolean
        get() = localVideoSettings.showDebugOverlay()

    override val allowHighQualityOnLowFps: Boolean
        get() = true

}
