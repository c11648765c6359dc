/*
 * Shows the stream title, image and a status line before playback, inflating its layout in
 * onCreatePreview and keeping root, callback, autoPlay and context for later calls.
 * composeStatusTexts turns a StreamStatus into what is visible: a start date for PRE, an ended
 * message for POST, and otherwise a play button or, with auto-play, an immediate finishPreview.
 * Status updates and failed updates go back through it, and the play button, the DPAD center key
 * or the media play/pause key end the preview through the callback.
 */
package ag.obraria.avvplayer.player.preview

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.metadata.AVVDate
import ag.obraria.avvplayer.player.metadata.StreamStatus
import ag.obraria.avvplayer.player.settings.AVVSettings

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

internal open class AVVDefaultPreviewOverlay :AVVPreviewOverlayDelegate {
    override fun onCountdownTick(timeMs: Long) {
    }

    override fun onCountdownStarted() {
        root.findViewById<ImageView>(R.id.previewPlay).visibility = View.GONE
        root.findViewById<TextView>(R.id.previewStartsIn).visibility = View.VISIBLE
    }

    lateinit var root:View
    /**
     * These lateinit fields are filled by onCreatePreview, so a key press or status update
     * arriving before it throws.
     */
    lateinit var callback: AVVPreviewCallback
    private var autoPlay = false
    override val statusUpdateIntervalMs = 60*1000L
    override val countDownIntervallMs: Long = 1000
    lateinit var context:Context

    override fun onCreatePreview(parent: ViewGroup, avvConfig: AVVConfig, callback: AVVPreviewCallback):View {

        run {
            root = LayoutInflater.from(parent.context).inflate(R.layout.avv_preview_default, parent, false)

            this.callback = callback
            this.autoPlay = avvConfig.playbackOptions.autoPlay
            this.context = parent.context

            val imageViewer = root.findViewById<ImageView>(R.id.previewImage)

            if (avvConfig.streamMetaData.image.isNotEmpty())
                Picasso.get().load(avvConfig.streamMetaData.image).into(imageViewer, null)

            val startImage = root.findViewById<ImageView>(R.id.previewPlay)
            startImage.setOnClickListener {
                callback.finishPreview()
            }

            val streamTitle = root.findViewById<TextView>(R.id.previewTitle)
            streamTitle.text = avvConfig.streamMetaData.title
            // Runs before root is returned, so with auto-play and a status other than PRE or POST,
            // finishPreview fires while the preview is still being created.
            composeStatusTexts(avvConfig.streamMetaData.status, avvConfig.streamMetaData.date)
            return root
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE){
            callback.finishPreview()
        }
    }

    override fun onStreamStatusUpdate(status: StreamStatus) {
        // For PRE only the text changes to a generic message; visibility stays as set earlier and
        // no date is shown.
        if (status == StreamStatus.PRE) {
            root.findViewById<TextView>(R.id.previewStartsIn).text = context.getString(R.string.stream_will_start_shortly)
        } else {
            composeStatusTexts(status, null)
        }
    }

    override fun onStreamStatusUpdateFailed() {
        // A failed status check is handled as LIVE: auto-play finishes the preview, otherwise the
        // play button reappears.
        composeStatusTexts(StreamStatus.LIVE, null)
    }

    private fun composeStatusTexts(status: StreamStatus, date: AVVDate?) {

        when (status) {
            StreamStatus.PRE -> {
                val format = context.getString(R.string.preview_date_pattern)
                root.findViewById<ImageView>(R.id.previewPlay).visibility = View.GONE
                root.findViewById<TextView>(R.id.previewStartsIn).also {
                    it.visibility = View.VISIBLE
                    it.text = it.context.getString(R.string.stream_starts_at, getDateString(date, format))
                }
            }
            StreamStatus.POST -> {
                root.findViewById<ImageView>(R.id.previewPlay).visibility = View.GONE
                root.findViewById<TextView>(R.id.previewStartsIn).also {
                    it.visibility = View.VISIBLE
                    it.text = it.context.getString(R.string.stream_has_ended)
                }
            }
            else -> {
                if (autoPlay) {
                    callback.finishPreview()
                } else {
                    root.findViewById<ImageView>(R.id.previewPlay).visibility = View.VISIBLE
                    root.findViewById<TextView>(R.id.previewStartsIn).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Yields an empty string when date is null or when printDate returns null; the elvis applies
     * only to the printDate result.
     */
    private fun getDateString(date: AVVDate?, format: String): String {
        val settings = AVVSettings.instance.system
        return if (date != null) date.printDate(format, settings.locale(), settings.timeZone())
                ?: "" else ""
    }

}
