package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.PlayButtonClickListener
import ag.obraria.avvplayer.player.skin.Skin
import android.view.View

/**
 * Base implementation for the play button.
 *
 * @param <T>        Play button type.
 * @param buttonView Play button widget.
 * @param skin       Skin that should be applied to the play button.
 */
abstract class PlayButton<T : View>(buttonView: T, val skin: Skin?) :
    PlayerControlElement<T, PlayButtonClickListener?>(buttonView) {

    /**
     * Called when the play button needs to be changed to a state where pressing it will result in a playing state.
     */
    abstract fun onStatePaused()

    /**
     * Called when the play button needs to be changed to a state where pressing it will result in a paused state.
     */
    abstract fun onStatePlaying()
}
