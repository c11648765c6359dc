/*
 * Drives a TextView that shows either the media duration or a live label. When a skin with colours
 * is given, the text is tinted with the skin's label colour.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.player.controls.progress.LiveIndicatorState
import ag.obraria.avvplayer.player.skin.Skin
import android.view.View
import android.widget.TextView

internal class DurationLabelTextView(
    textView: TextView,
    skin: Skin?
): DurationLabel<TextView>(textView, skin) {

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

    override fun onDurationUpdate(durationText: String, liveIndicatorState: LiveIndicatorState) {
        // When the live indicator is disabled, the given text is shown and any click handler is
        // cleared. In every other state the localized live string replaces durationText, and taps
        // are forwarded to onLiveIndicatorClick.
        if (liveIndicatorState == LiveIndicatorState.DISABLED) {
            view.text = durationText
            view.setOnClickListener(null)
        } else {
            view.text = view.context.getString(R.string.avv_live)
            view.setOnClickListener {
                listener?.onLiveIndicatorClick(view)
            }
        }
    }

}
