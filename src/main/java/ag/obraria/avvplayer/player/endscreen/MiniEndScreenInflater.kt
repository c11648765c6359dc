/*
 * Builds the mini end screen, which shows only the stream image with a play button that replays
 * the video.
 */
package ag.obraria.avvplayer.player.endscreen

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.config.AVVConfig
import android.view.View
import android.widget.ImageView

public class MiniEndScreenInflater : EndScreenInflater() {

    override fun bindLayout(
        view: View,
        avvConfig: AVVConfig,
        callback: AVVEndscreenCallback
    ): View {
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        loadImage(avvConfig.streamMetaData.image, imageView)
        val previewPlay = view.findViewById<ImageView>(R.id.previewPlay)
        previewPlay.setOnClickListener { callback.replayVideo() }
        // This layout binds no countdown views, and the countdown is stopped as soon as the screen
        // is bound.
        callback.stopCountdown()
        return view
    }

    override fun endScreenLayoutId(): Int = R.layout.avv_endscreen_mini
}
