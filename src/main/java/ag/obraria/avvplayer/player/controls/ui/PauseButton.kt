package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.PauseButtonClickListener
import ag.obraria.avvplayer.player.skin.Skin
import android.view.View

/**
 * Base implementation for the pause button.
 *
 * @param <T>        Pause button type.
 * @param buttonView Pause button widget.
 * @param skin       Skin that should be applied to the pause button.
 */
abstract class PauseButton<T : View>(buttonView: T, val skin: Skin?) :
    PlayerControlElement<T, PauseButtonClickListener?>(buttonView) {

    /**
     * Called when the pause button needs to be changed to a state where pressing it will result in a playing state.
     */
    abstract fun onStatePaused()

    /**
     * Called when the pause button needs to be changed to a state where pressing it will result in a paused state.
     */
    abstract fun onStatePlaying()
}
