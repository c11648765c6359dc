package ag.obraria.avvplayer.player.preview

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.metadata.StreamStatus
import ag.obraria.avvplayer.player.ui.OverlayDelegate
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

interface AVVPreviewOverlayDelegate : OverlayDelegate {

    fun onCountdownStarted()

    /**
     * Called on the main thread for each countdown emission, at countDownIntervallMs spacing.
     */
    fun onCountdownTick(ms: Long)

    /**
     * Called when the countdown ends without a status request, or when status polling errors.
     */
    fun onStreamStatusUpdateFailed()

    fun onStreamStatusUpdate(status: StreamStatus)

    /**
     * Callback when a remote key's has been pressed. The keycode is from [KeyEvent].
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?)

    /**
     * Creates an overlay which show preview children.
     */
    fun onCreatePreview(parent: ViewGroup, config: AVVConfig, callback: AVVPreviewCallback): View

    /**
     * Countdown intervall in milliseconds
     */
    val countDownIntervallMs: Long

    /**
     * Stream status update intervall in milliseconds
     */
    val statusUpdateIntervalMs: Long

}
