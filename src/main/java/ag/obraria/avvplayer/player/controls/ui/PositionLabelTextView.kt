/*
 * Shows preformatted playback position text in a TextView. It is hidden with GONE when disabled
 * and tinted with the skin's label colour when one is present.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.skin.Skin
import android.view.View
import android.widget.TextView

internal class PositionLabelTextView(
    textView: TextView,
    skin: Skin?
): PositionLabel<TextView>(textView, skin) {

    init {
        skin?.colors?.let {
            view.setTextColor(it.label.graphicalColor)
        }
    }

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }

    override fun onPositionUpdate(positionText: String) {
        view.text = positionText
    }

}
