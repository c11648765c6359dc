/*
 * Abstract position label that holds a view and an optional skin and receives the playback
 * position as ready-made text.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.PlayerControlListener
import ag.obraria.avvplayer.player.skin.Skin

import android.view.View

abstract class PositionLabel<T : View>(view: T, val skin: Skin?) :
    PlayerControlElement<T, PlayerControlListener>(view) {

    var allowUpdates = true

    abstract fun onPositionUpdate(position: String)

}
