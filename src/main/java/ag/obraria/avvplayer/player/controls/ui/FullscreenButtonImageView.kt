/*
 * Toggles an ImageView between enter-fullscreen and exit-fullscreen icons and forwards taps to
 * onFullscreenButtonClicked. The click handler is set once in init and reads listener on each tap,
 * so a listener can be assigned later.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.skin.Skin
import android.view.View
import android.widget.ImageView

internal class FullscreenButtonImageView(
    modeToggleButton: ImageView,
    val exitFullscreenDrawableRes: Int,
    val enterFullscreenDrawableRes: Int,
    skin: Skin?
): FullscreenButton<ImageView>(modeToggleButton, skin) {

    init {
        skin?.colors?.let {
            modeToggleButton.setColorFilter(it.iconButtonPrimary.graphicalColor)
        }
        modeToggleButton.setOnClickListener {
            listener?.onFullscreenButtonClicked(view)
        }
    }

    /**
     * Only the image changes between modes: inline shows the enter drawable and presentation shows
     * the exit drawable, while the click handler stays the same.
     */
    override fun onStateInline() {
        view.setImageResource(enterFullscreenDrawableRes)
    }

    override fun onStatePresentation() {
        view.setImageResource(exitFullscreenDrawableRes)
    }

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }

}
