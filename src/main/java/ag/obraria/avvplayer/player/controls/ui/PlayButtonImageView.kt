package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.skin.Skin
import android.widget.ImageView

/**
 * An AVV specific play button implementation based on ImageView.
 */
class PlayButtonImageView(playButton: ImageView, skin: Skin?) :
    PlayButton<ImageView>(playButton, skin) {

    init {
        // The icon is tinted with the skin's primary icon color only when a skin is given.
        if (skin != null) {
            playButton.setColorFilter(skin.colors.iconButtonPrimary.getGraphicalColor())
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onStatePaused() {
        // Notifies the listener when the play button has been clicked
        view.setOnClickListener { listener?.onPlayButtonClick(view) }
    }

    /**
     * {@inheritDoc}
     */
    override fun onStatePlaying() {
        // While playing, the click listener is removed, so the play button does nothing.
        // onStatePaused attaches it again.
        view.setOnClickListener(null)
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
