/*
 * Provides a TV variant of the default overlay with its own layout, a reduced set of bound
 * controls and remote-control key handling. Only play/pause, the live indicator, the timebar,
 * duration and position are bound, the settings button does nothing, and the remaining getters
 * return null. Key presses drive playback through MediaControllable and show, hide or toggle the
 * overlay.
 */
package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.mediasession.MediaControllable
import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.ui.view.AVVTimebar
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteButton

class TvControls : AVVDefaultControlOverlay() {

    override val layoutId: Int get() {
        return R.layout.tv_videoplayer_controls
    }

    override fun controlViewContainer(view: View): ViewGroup? {
        return view.findViewById(R.id.controlViewContainer)
    }

    /**
     * Replaces the default binding rather than extending it, and looks each view up directly,
     * without the null check the parent applies.
     */
    override fun bindControls(view: View, controlBinding: PlayerControlBinding, skin: Skin) {
        view.findViewById<ImageView>(R.id.playPauseButton).let {
            controlBinding.bindPlayPauseButton(it, R.drawable.ic_avv_play, R.drawable.ic_avv_pause, skin)
        }
        view.findViewById<ImageView>(R.id.liveindicator).let {
            controlBinding.bindLiveIndicatorView(it, R.drawable.ic_avv_live_indicator, skin)
        }
        view.findViewById<AVVTimebar>(R.id.timeBar).let {
            controlBinding.bindTimeBar(it, skin)
        }
        view.findViewById<TextView>(R.id.duration).let {
            controlBinding.bindDurationView(it, skin)
        }
        view.findViewById<TextView>(R.id.position).let {
            controlBinding.bindPositionView(it, skin)
        }
    }

    override fun bindSettingsButton(view: View) {
        // do nothing
    }

    /**
     * Returning null here and in the getters below tells any caller of these getters that the TV
     * layout has no such control.
     */
    override fun fullscreenButtonImageView(view:View): ImageView? {
        return null
    }

    override fun promotionButtonTextView(view:View): TextView? {
        return null
    }

    override fun mediaRouteButton(view:View): MediaRouteButton? {
        return null
    }

    override fun fastForwardButtonImageView(view:View): ImageView? {
        return null
    }

    override fun rewindButtonImageView(view:View): ImageView? {
        return null
    }

    override fun audioSelectionLinearLayout(view:View): LinearLayout? {
        return null
    }

    override fun audioSelectionTitleView(view:View): View? {
        return null
    }

    override fun subtitleSelectionLinearLayout(view:View): LinearLayout? {
        return null
    }

    override fun subtitleSelectionTitleView(view:View): View? {
        return null
    }

    override fun bitrateSelectionLinearLayout(view:View): LinearLayout? {
        return null
    }

    override fun bitrateSelectionTitleView(view:View): View? {
        return null
    }

    /**
     * Keys other than the four handled below are ignored.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?, mediaControllable: MediaControllable, config: AVVConfig?) {
        when (keyCode) {
            // Play/pause with remote
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                // Pausing shows the controls and resuming hides them, so the overlay is visible
                // while playback is stopped.
                if (mediaControllable.isPlaying()) {
                    mediaControllable.pause()
                    avvPlayerControlVisibilityV2?.show(true)
                } else {
                    mediaControllable.play()
                    avvPlayerControlVisibilityV2?.hide()
                }
            }
            // Center button with remote
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                avvPlayerControlVisibilityV2?.toggle()
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                avvPlayerControlVisibilityV2?.show(false)
                // The skip length comes from the config in seconds and falls back to 10 when
                // config or timeSkip is null. It is then converted to milliseconds, so 15 seconds
                // gives 15000.
                mediaControllable.rewind((config?.timeSkip?.seekButtonSeconds ?: 10) * 1000L)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                avvPlayerControlVisibilityV2?.show(false)
                // Uses the same skip length as rewind, applied forward after showing the controls.
                mediaControllable.fastForward((config?.timeSkip?.seekButtonSeconds ?: 10) * 1000L)
            }
        }
    }
}
