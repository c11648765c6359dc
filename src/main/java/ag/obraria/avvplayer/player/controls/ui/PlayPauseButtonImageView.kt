/*
 * Switches one ImageView between a play action and a pause action. Each state sets both the icon
 * and a new click handler, so a tap calls the listener method that matches the icon currently
 * shown.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.PauseButtonClickListener
import ag.obraria.avvplayer.player.controls.listeners.PlayButtonClickListener
import ag.obraria.avvplayer.player.controls.listeners.PlayPauseButtonClickListener
import ag.obraria.avvplayer.player.skin.Skin
import android.widget.ImageView

internal class PlayPauseButtonImageView(
    playPauseButton: ImageView,
    val playDrawable: Int,
    val pauseDrawable: Int,
    skin: Skin?
): PlayPauseButton<ImageView>(playPauseButton, skin) {

    init {
        skin?.let {
            playPauseButton.setColorFilter(it.colors.iconButtonPrimary.graphicalColor)
        }
    }

    override fun onStatePaused() {
        view.setOnClickListener {
            // The listener is cast to PlayPauseButtonClickListener; a null listener makes the tap
            // do nothing, and a listener of another type makes the cast throw when tapped.
            val listener: PlayButtonClickListener? = this.listener as PlayPauseButtonClickListener?
            listener?.onPlayButtonClick(view)
        }
        view.setImageResource(playDrawable)
    }

    override fun onStatePlaying() {
        view.setOnClickListener {
            // Same cast as in the paused state, here used through the pause callback.
            val listener: PauseButtonClickListener? = this.listener as PlayPauseButtonClickListener?
            listener?.onPauseButtonClick(view)
        }
        view.setImageResource(pauseDrawable)
    }

    /**
     * Enabling and disabling leave the view's visibility and handler untouched.
     */
    override fun onStateDisabled() {}

    override fun onStateEnabled() {}

}
