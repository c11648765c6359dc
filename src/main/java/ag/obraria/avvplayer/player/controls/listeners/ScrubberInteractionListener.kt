/*
 * Callbacks for a scrubber drag: its start, each move, and its stop, where the stop may skip the
 * seek.
 */
package ag.obraria.avvplayer.player.controls.listeners

import android.view.View

interface ScrubberInteractionListener : PlayerControlListener {

    fun onMoving(v: View, position: Long)

    fun onStartMoving(v: View, position: Long)

    fun onStopMoving(v: View, position: Long, skipSeek: Boolean)
}
