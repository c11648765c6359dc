/*
 * Shows a preview image with a millisecond countdown text before a stream starts, inflating its
 * layout in onCreatePreview and keeping it in root for every later callback. onCountdownStarted
 * swaps the play icon for the countdown text, each tick rewrites that text, status updates replace
 * it, and a failed status update swaps the two views back. Tapping the image ends the preview
 * through the callback.
 */
package ag.obraria.avvplayer.player.preview

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.metadata.StreamStatus

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

internal class AVVCountdownPreviewOverlay: AVVPreviewOverlayDelegate {

    /**
     * Set only by onCreatePreview; any other callback arriving before it throws because the
     * property is still uninitialized.
     */
    lateinit var root:View

    override val statusUpdateIntervalMs = 60*1000L
    override val countDownIntervallMs: Long = 1

    override fun onCreatePreview(parent: ViewGroup, avvConfig: AVVConfig, callback: AVVPreviewCallback):View {

        run {
            root = LayoutInflater.from(parent.context).inflate(R.layout.avv_preview_countdown, parent, false)

            val imageViewer = root.findViewById<ImageView>(R.id.previewImage)

            // With an empty image URL nothing is loaded and the image view keeps whatever the
            // layout gives it.
            if (avvConfig.streamMetaData.image.isNotEmpty())
                Picasso.get().load(avvConfig.streamMetaData.image).into(imageViewer, null)
            imageViewer.setOnClickListener {
                callback.finishPreview()
            }

            return root
        }

    }

    override fun onCountdownTick(timeMs: Long) {
        root.findViewById<TextView>(R.id.previewCountdown).text="$timeMs ms until start"
    }

    override fun onCountdownStarted() {
        root.findViewById<ImageView>(R.id.previewPlay).visibility = View.GONE
        root.findViewById<TextView>(R.id.previewCountdown).visibility = View.VISIBLE
    }

    override fun onStreamStatusUpdate(status: StreamStatus) {
        // Every status except LIVE, including POST, gets the same waiting text.
        if (status != StreamStatus.LIVE) {
            root.findViewById<TextView>(R.id.previewCountdown).text =  "Starting any minute now"
        } else {
                root.findViewById<TextView>(R.id.previewCountdown).text = "LIVE"
            }
    }

    override fun onStreamStatusUpdateFailed() {
        root.findViewById<ImageView>(R.id.previewPlay).visibility = View.VISIBLE
        root.findViewById<TextView>(R.id.previewCountdown).visibility = View.GONE
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?) {

    }
}
