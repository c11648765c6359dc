/*
 * ImageView replay button tinted from the skin, forwarding clicks to its listener and shown or
 * removed from layout by state.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.skin.Skin

import android.view.View
import android.widget.ImageView

class ReplayButtonImageView(replayButton: ImageView, skin: Skin?) : ReplayButton<ImageView>(replayButton, skin) {

    private fun handleReplayClick(clickedView: View) {
        listener?.onReplayButtonClick(view)
    }

    init {
        // Without a skin or its colors, the icon keeps its own tint.
        skin?.colors?.let { colors ->
            replayButton.setColorFilter(colors.iconButtonPrimary.graphicalColor)
        }
        view.setOnClickListener { handleReplayClick(it) }
    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }

}
