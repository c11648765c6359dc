package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.PlayPauseButtonClickListener
import ag.obraria.avvplayer.player.skin.Skin
import android.view.View

/**
 * Base implementation for the play/pause button.
 *
 * @param <T>        Play/Pause button type.
 * @param buttonView Play/Pause button widget.
 * @param skin       Skin that should be applied to the play/pause button.
 */
abstract class PlayPauseButton<T : View>(buttonView: T, val skin: Skin?) :
    PlayerControlElement<T, PlayPauseButtonClickListener?>(buttonView) {

    /**
     * Called when the play/pause button needs to be changed to a state where pressing it will result in a
     * playing state.
     */
    abstract fun onStatePaused()

    /**
     * Called when the play/pause button needs to be changed to a state where pressing it will result in a
     * paused state.
     */
    abstract fun onStatePlaying()
}
