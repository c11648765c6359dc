package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.LiveIndicatorClickListener
import ag.obraria.avvplayer.player.skin.Skin
import android.view.View

/**
 * Base implementation for the live button state. The purpose of this abstraction is to be able to be notified whenever
 * the live button state changes and update its visuals based on the state.
 * You should extend this class if you want to use your own controls.
 *
 * @param <T>          Live button indicator type.
 * @param buttonView   Button indicator widget.
 * @param skin         Skin that should be applied to the live button.
 */
abstract class LiveIndicatorButton<T : View>(buttonView: T, val skin: Skin?) :
    PlayerControlElement<T, LiveIndicatorClickListener?>(buttonView) {

    /**
     * A boolean value which enables or disables the update of the button.
     */
    var allowUpdates = true

    /**
     * Called when the indicator has changed its state to DVR and needs to be updated accordingly.
     */
    abstract fun onStateDVR()

    /**
     * Called when the indicator has changed its state to LIVE and needs to be updated accordingly.
     */
    abstract fun onStateLive()
}
