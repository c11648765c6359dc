/*
 * Binds an AVVTimebar to the player's position scrubber in both directions. Drags on the bar
 * arrive through a TimeBar.OnScrubListener and are forwarded as start, move and stop events to
 * listener. onScrubberUpdate pushes position, buffered position, duration and the enabled flag
 * back onto the bar. Colours come from the skin when one is given.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.ui.view.AVVTimebar
import ag.obraria.avvplayer.util.AVVLog
import ag.obraria.avvplayer.util.fromMillisToReadableDuration
import android.view.View
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.TimeBar

/**
 * The TimeBar listener API is marked unstable in media3, so the opt-in is required.
 */
@OptIn(UnstableApi::class)
internal class PositionScrubberTimeBar(
    timeBar: AVVTimebar,
    skin: Skin?
): PositionScrubber<AVVTimebar>(timeBar, skin) {

    init {
        skin?.let {
            timeBar.setBufferedColor(it.colors.sliderSeekbarBuffer.graphicalColor)
            timeBar.setUnplayedColor(it.colors.sliderBackground.graphicalColor)
            timeBar.setPlayedColor(it.colors.slider.graphicalColor)
            timeBar.setScrubberColor(it.colors.slider.graphicalColor)
        }

        // Registered once; each callback reads listener at the moment of the event, so scrub
        // events are dropped while listener is null.
        timeBar.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart (timeBar: TimeBar, position: Long){
                listener?.onStartMoving(view, position)
            }

            override fun onScrubMove (timeBar: TimeBar, position: Long){
                listener?.onMoving(view, position)
            }

            // canceled is passed through unchanged, so the receiver can tell an aborted drag from
            // a completed one.
            override fun onScrubStop (timeBar: TimeBar, position: Long, canceled: Boolean){
                listener?.onStopMoving(view, position, canceled)
            }
        })

    }

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }

    /**
     * Values are treated as milliseconds, as the debug log formats position with
     * fromMillisToReadableDuration. enabled only sets the bar's enabled flag; hiding it with GONE
     * is left to onStateDisabled.
     */
    override fun onScrubberUpdate(position: Long, bufferedPosition: Long, duration: Long, enabled: Boolean) {
        AVVLog.d(TAG, "onScrubberUpdate = ${fromMillisToReadableDuration(position)}")
        view.setPosition(position)
        view.setBufferedPosition(bufferedPosition)
        view.setDuration(duration)
        view.setEnabled(enabled)
    }

    companion object {
        private const val TAG = "PositionScrubberTimeBar"
    }

}
