/*
 * Groups one delegate per player overlay so they can be passed around as a single object. All
 * fields except error are lateinit. Each must be assigned before it is first read, or the read
 * throws UninitializedPropertyAccessException. ::field.isInitialized can check this.
 */
package ag.obraria.avvplayer.player.ui

import ag.obraria.avvplayer.player.advertisement.AVVAdvertisementOverlayDelegate
import ag.obraria.avvplayer.player.chromecast.AVVRemoteDeviceInfoDelegate
import ag.obraria.avvplayer.player.controls.AVVControlOverlayDelegate
import ag.obraria.avvplayer.player.debug.AVVDebugOverlayDelegate
import ag.obraria.avvplayer.player.endscreen.AVVEndScreenOverlayDelegate
import ag.obraria.avvplayer.player.error.AVVErrorOverlayDelegate
import ag.obraria.avvplayer.player.feature.AVVFeatureOverlayDelegate
import ag.obraria.avvplayer.player.loadingindicator.AVVLoadingIndicatorOverlayDelegate
import ag.obraria.avvplayer.player.preview.AVVPreviewOverlayDelegate
import ag.obraria.avvplayer.player.resume.AVVResumeOverlayDelegate
import ag.obraria.avvplayer.player.tracks.captions.SubtitleOverlayDelegate
import ag.obraria.avvplayer.player.watermark.AVVWatermarkOverlayDelegate

internal class OverlayDelegates {
    lateinit var watermark: AVVWatermarkOverlayDelegate
    lateinit var subtitles: SubtitleOverlayDelegate
    lateinit var preview: AVVPreviewOverlayDelegate
    lateinit var ads: AVVAdvertisementOverlayDelegate
    lateinit var resume: AVVResumeOverlayDelegate
    lateinit var debug: AVVDebugOverlayDelegate
    lateinit var remoteDeviceInfo: AVVRemoteDeviceInfoDelegate
    lateinit var loadingIndicator: AVVLoadingIndicatorOverlayDelegate
    lateinit var controls: AVVControlOverlayDelegate
    lateinit var features: AVVFeatureOverlayDelegate
    lateinit var endScreen: AVVEndScreenOverlayDelegate
    /**
     * Nullable, unlike the others, so the error overlay may be absent and callers must check for
     * null.
     */
    var error: AVVErrorOverlayDelegate? = null
}
