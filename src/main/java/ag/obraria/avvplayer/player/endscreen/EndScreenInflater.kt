/*
 * Serves as the base for end-screen layouts: inflateEndScreen inflates the subclass's layout from
 * endScreenLayoutId and hands it to the subclass's bindLayout, which wires views using the shared
 * helpers here. The helpers look up views by fixed ids, so a subclass layout must contain the ids
 * for each helper it calls. User actions are reported through the AVVEndscreenCallback passed in.
 */
package ag.obraria.avvplayer.player.endscreen

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.util.AVVUrlUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso

public abstract class EndScreenInflater {

    /**
     * These fields are filled by bindCountdownView and stay null until it runs, or when the layout
     * lacks the ids.
     */
    var countdownTextView: TextView? = null
    var countdownStopButton: TextView? = null
    var countdownContainer: ViewGroup? = null

    public fun inflateEndScreen(
        parent: ViewGroup,
        avvConfig: AVVConfig,
        callback: AVVEndscreenCallback
    ): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(endScreenLayoutId(), parent, false)
        return bindLayout(view, avvConfig, callback)
    }

    public abstract fun bindLayout(
        view: View,
        avvConfig: AVVConfig,
        callback: AVVEndscreenCallback
    ): View

    public abstract fun endScreenLayoutId(): Int

    public fun bindCountdownView(view: View, callback: AVVEndscreenCallback) {
        countdownContainer = view.findViewById(R.id.countdownContainer)
        countdownTextView = view.findViewById(R.id.countdownText)
        countdownStopButton = view.findViewById(R.id.stopCountdownButton)
        countdownStopButton?.setOnClickListener {
            callback.stopCountdown()
            // INVISIBLE hides the countdown but keeps its space in the layout.
            countdownContainer?.visibility = View.INVISIBLE
        }
    }

    public fun bindRelatedVideoView(
        parent: ViewGroup,
        imageUrl: String,
        title: String,
        clickListener: View.OnClickListener
    ) {
        // These views are declared non-null, so a parent without these ids fails with an exception
        // here.
        val relatedVideoImage: ImageView = parent.findViewById(R.id.relatedVideoImage)
        val relatedVideoTitle: TextView = parent.findViewById(R.id.relatedVideoTitle)
        loadImage(imageUrl, relatedVideoImage)

        relatedVideoTitle.text = title
        // The click listener is set on the whole frame, not just on the image.
        parent.setOnClickListener(clickListener)
    }

    public fun loadImage(imageUrl: String, view: ImageView?) {
        // An empty string, or a URL rejected by AVVUrlUtil.isValidUrl, shows the black_16_9
        // drawable instead.
        if (imageUrl.isNotEmpty() && AVVUrlUtil.isValidUrl(imageUrl)) {
            Picasso.get()
                .load(imageUrl)
                .into(view)
        } else {
            Picasso.get()
                .load(R.drawable.black_16_9)
                .into(view)
        }
    }

    public fun bindWatchAgainView(view: View, avvConfig: AVVConfig, callback: AVVEndscreenCallback) {
        val watchAgainFrame: ViewGroup = view.findViewById(R.id.watchAgainFrame)
        // The watch-again frame uses the current stream's image and title, and it replays the
        // video on click.
        bindRelatedVideoView(
            watchAgainFrame,
            avvConfig.streamMetaData.image,
            avvConfig.streamMetaData.title,
            { callback.replayVideo() }
        )
    }

    public fun bindWatchNextVideoView(view: View, avvConfig: AVVConfig, callback: AVVEndscreenCallback) {
        val nextVideoFrame = view.findViewById<ViewGroup>(R.id.nextVideoFrame)
        val nextVideo = avvConfig.endScreen.getNextVideo()
        // With no related videos, the next-video frame is left unbound, with no image, title or
        // click handler.
        nextVideo?.let {
            bindRelatedVideoView(
                nextVideoFrame,
                it.image,
                it.title,
                { _ -> callback.selectRelatedVideo(it) }
            )
        }
    }
}
