/*
 * Shows subtitle track choices inside a LinearLayout by handing every state change and track
 * update to a TrackSelectionLinearLayoutHelper built from the same container, skin and button
 * drawables.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.tracks.AVVTrack
import android.view.View
import android.widget.LinearLayout

internal class SubTitleTrackSelectionLinearLayout(
    linearLayout: LinearLayout,
    skin: Skin?,
    drawableButtonSelected: View?,
    drawableButtonUnselected: Int
): SubTitleTrackSelection<LinearLayout>(linearLayout, skin) {

    val helper = TrackSelectionLinearLayoutHelper(
        linearLayout,
        skin,
        drawableButtonSelected,
        drawableButtonUnselected
    )

    override fun onStateDisabled() {
        helper.onStateDisabled()
    }

    override fun onStateEnabled() {
        helper.onStateEnabled()
    }

    override fun onUpdateTracks(trackList: List<AVVTrack>) {
        // The listener is read when this call runs rather than at construction, so whatever
        // listener is set at that moment reaches the helper.
        helper.onUpdateTracks(trackList, listener)
    }

}
