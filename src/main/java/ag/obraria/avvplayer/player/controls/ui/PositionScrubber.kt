/*
 * Abstract scrubber over a view with an optional skin, reporting to a ScrubberInteractionListener.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.ScrubberInteractionListener
import ag.obraria.avvplayer.player.skin.Skin

import android.view.View

abstract class PositionScrubber<T: View>(view: T, val skin: Skin?) :
    PlayerControlElement<T, ScrubberInteractionListener>(view) {
    var allowUpdates = true

    /**
     * Gets position, preloaded position and duration together in one call, plus whether scrubbing
     * is allowed.
     */
    abstract fun onScrubberUpdate(position: Long, preLoadedPosition: Long, duration: Long, scrubbingAllowed: Boolean)
}
