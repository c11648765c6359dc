/*
 * Rebuilds a LinearLayout as a list of track rows. Each update clears it, inflates one row per
 * track from viewResource, and styles the row's text and image by whether the track is selected. A
 * click on a row goes to an optional listener. onStateDisabled and onStateEnabled hide or show the
 * list and its optional title view together.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.player.controls.listeners.TrackSelectionListener
import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.tracks.AVVTrack
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.forEach

class TrackSelectionLinearLayoutHelper(
    val linearLayout: LinearLayout,
    val skin: Skin?,
    val titleView: View?,
    @LayoutRes val viewResource: Int
) {

    fun onUpdateTracks(trackList: List<AVVTrack>, listener: TrackSelectionListener?) {
        // Clearing first means each call replaces the rows instead of adding to them, and an empty
        // list leaves the layout empty.
        linearLayout.removeAllViews()

        trackList.forEach { track ->
            val view = LayoutInflater.from(linearLayout.context).inflate(
                viewResource,
                linearLayout,
                false
            )

            // Only a row that is itself a TextView or a LinearLayout gets styled; for a
            // LinearLayout only its direct children are checked, so nested views keep their
            // inflated state.
            if (view is TextView) {
                prepareTextView(view, track)
            } else if (view is LinearLayout) {
                view.forEach {
                    if (it is TextView) {
                        prepareTextView(it, track)
                    }

                    if (it is ImageView) {
                        // INVISIBLE, unlike GONE, keeps the image's space, so selected and
                        // unselected rows lay out alike.
                        it.visibility = if (!track.isSelected) View.INVISIBLE else View.VISIBLE
                    }
                }
            }

            // The click captures this call's listener and track; the next onUpdateTracks discards
            // these views and their handlers.
            view.setOnClickListener {
                dispatchTrackSelected(
                    listener = listener,
                    track = track,
                    view = it
                )
            }
            linearLayout.addView(view)
        }
    }

    private fun prepareTextView(view: TextView, track: AVVTrack) {
        // Text colour changes only when a skin with colors is present: selected tracks use the
        // label colour, the others the grey resource; otherwise the inflated colour stays.
        skin?.colors?.let {
            view.setTextColor(
                when (track.isSelected) {
                    true -> it.label.graphicalColor
                    false -> ContextCompat.getColor(linearLayout.context, R.color.avv_grey)
                }
            )
        }
        // An empty or whitespace-only name shows "Unknown".
        view.text = track.name.takeIf { it.isNotBlank() } ?: "Unknown"
    }

    fun onStateDisabled() {
        linearLayout.visibility = View.GONE
        titleView?.visibility = View.GONE
    }

    fun onStateEnabled() {
        linearLayout.visibility = View.VISIBLE
        titleView?.visibility = View.VISIBLE
    }

    companion object {
        private fun dispatchTrackSelected(
            listener: TrackSelectionListener?,
            track: AVVTrack,
            view: View
        ) {
            // A null listener makes a row click do nothing.
            listener?.onTrackSelected(track)
        }
    }
}
