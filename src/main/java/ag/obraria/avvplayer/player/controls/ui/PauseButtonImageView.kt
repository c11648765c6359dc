package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.skin.Skin
import android.widget.ImageView

/**
 * An AVV specific pause button implementation based on ImageView.
 */
class PauseButtonImageView(pauseButton: ImageView, skin: Skin?) :
    PauseButton<ImageView>(pauseButton, skin) {

    init {
        // The icon is tinted with the skin's primary icon color only when a skin is given.
        if (skin != null) {
            pauseButton.setColorFilter(skin.colors.iconButtonPrimary.getGraphicalColor())
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onStatePaused() {
        // While paused, the click listener is removed, so the pause button does nothing.
        // onStatePlaying attaches it again.
        view.setOnClickListener(null)
    }

    /**
     * {@inheritDoc}
     */
    override fun onStatePlaying() {
        // Notifies the listener when the pause button has been clicked
        view.setOnClickListener { listener?.onPauseButtonClick(view) }
    }

    /**
     * {@inheritDoc}
     */
    override fun onStateEnabled() {
        // do nothing
    }

    /**
     * {@inheritDoc}
     */
    override fun onStateDisabled() {
        // do nothing
    }
}
