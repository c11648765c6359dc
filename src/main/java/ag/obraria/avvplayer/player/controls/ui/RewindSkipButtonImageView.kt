/*
 * ImageView rewind button tinted from the skin, forwarding clicks to its listener as time-skip
 * clicks and shown or removed from layout by state.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.skin.Skin

import android.view.View
import android.widget.ImageView

/**
 * Rewind skip button backed by an ImageView.
 */
class RewindSkipButtonImageView(timeSkipButton: ImageView, skin: Skin?): RewindSkipButton<ImageView>(timeSkipButton, skin) {

    private fun handleRewindClick(skipButton: ImageView, clickedView: View) {
        // Reports the button passed at setup, not the clicked view, to the listener.
        listener?.onTimeSkipClick(skipButton)
    }

    init {
        // The tint applies only when a skin with colors is given.
        skin?.colors?.let { colors ->
            timeSkipButton.setColorFilter(colors.iconButtonPrimary.graphicalColor)
        }

        timeSkipButton.setOnClickListener { handleRewindClick(timeSkipButton, it) }

    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }

}
