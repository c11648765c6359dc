package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.skin.Skin
import android.view.View
import android.widget.ImageView

/**
 * An AVV specific time skip button implementation based on ImageView.
 */
class FastForwardSkipButtonImageView(timeSkipButton: ImageView, skin: Skin?) :
    FastForwardSkipButton<ImageView>(timeSkipButton, skin) {

    init {
        // The icon is tinted only when both the skin and its colors are present. Otherwise the
        // image keeps its own colors.
        if (skin != null && skin.colors != null) {
            timeSkipButton.setColorFilter(skin.colors.iconButtonPrimary.getGraphicalColor())
        }
        // Notifies the listener when the time skip button has been clicked
        timeSkipButton.setOnClickListener { listener?.onTimeSkipClick(timeSkipButton) }
    }

    /**
     * {@inheritDoc}
     */
    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }

    /**
     * {@inheritDoc}
     */
    override fun onStateDisabled() {
        // GONE also gives up the button's layout space, unlike INVISIBLE, and onStateEnabled makes
        // it visible again.
        view.visibility = View.GONE
    }
}
