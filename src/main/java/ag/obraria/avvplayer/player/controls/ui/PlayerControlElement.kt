package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.PlayerControlListener

import android.view.View

/**
 * The listener starts as null and is read only when an event fires, so events before it is set are
 * dropped.
 */
abstract class PlayerControlElement<out T: View, L : PlayerControlListener?>(val view: T) {
    var listener: L? = null
        private set

    /**
     * Sets the listener that the element reports to; null removes it.
     */
    fun setListener(listener: L?) {
        this.listener = listener
    }

    fun performClick() { view.performClick() }
    abstract fun onStateEnabled()
    abstract fun onStateDisabled()
}
