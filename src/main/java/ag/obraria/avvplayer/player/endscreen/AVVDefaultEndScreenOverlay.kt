/*
 * Default end screen UI: picks an inflater by the converted parent width and keeps it, so later
 * countdown callbacks can update its countdown text or hide its countdown container. A chosen
 * related video is turned into a config URL built from its config link.
 */
package ag.obraria.avvplayer.player.endscreen

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.config.AVVConfigUrl
import ag.obraria.avvplayer.config.AVVPlayerConfigConvertible
import ag.obraria.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideo
import ag.obraria.avvplayer.player.ui.PxTpDpConverter

import android.view.View
import android.view.ViewGroup

class AVVDefaultEndScreenOverlay : AVVEndScreenOverlayDelegate {

    /**
     * Null until onCreateEndscreen runs, so countdown callbacks before that do nothing.
     */
    private var endScreenInflater: EndScreenInflater? = null

    override val countDownIntervalMs: Long = 1000

    override fun onCountdownNotAvailable() {
        endScreenInflater?.countdownContainer?.visibility = View.GONE
    }

    override fun onCountdownTick(millis: Long) {
        endScreenInflater?.countdownTextView?.also {
            // Integer division truncates, so 9999 ms shows 9.
            it.text = it.context.getString(R.string.next_video_starts_in, ((millis / 1000)).toInt().toString())
        }
    }

    override fun onCreateEndscreen(
            parent: ViewGroup,
            avvConfig: AVVConfig,
            callback: AVVEndscreenCallback
    ): View {
        // Below 300 gives Mini, 300 to 900 inclusive gives Normal, above 900 gives Large; for
        // example, a converted width of 320 selects Normal.
        endScreenInflater = when (PxTpDpConverter.convert(parent.width)) {
            in Int.MIN_VALUE until 300 -> MiniEndScreenInflater()
            in 300..900 -> NormalEndScreenInflater()
            else -> LargeEndScreenInflater()
        }

        return endScreenInflater?.inflateEndScreen(parent, avvConfig, callback) ?: parent
    }

    override fun onRelatedVideoSelected(relatedVideo: AVVRelatedVideo): AVVPlayerConfigConvertible? {
        // A video without a config link yields null, which EndScreenFlow passes on to the adapter
        // as is.
        return relatedVideo.configLink?.let { AVVConfigUrl(it) }
    }

    override fun onCountdownStarted() = Unit

}
