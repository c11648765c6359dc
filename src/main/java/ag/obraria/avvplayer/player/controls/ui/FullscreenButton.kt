package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.FullscreenButtonClickListener
import ag.obraria.avvplayer.player.skin.Skin
import android.view.View

/**
 * Base implementation for the fullscreen button.
 *
 * @param <T>        Fullscreen button type.
 * @param buttonView Fullscreen button widget.
 * @param skin       Skin that should be applied to the fullscreen button.
 */
abstract class FullscreenButton<T : View>(buttonView: T, val skin: Skin?) :
    PlayerControlElement<T, FullscreenButtonClickListener?>(buttonView) {

    /**
     * Called when the fullscreen button needs to be changed to a state where pressing it will enter fullscreen.
     */
    abstract fun onStateInline()

    /**
     * Called when the fullscreen button needs to be changed to a state where pressing it will exit fullscreen.
     */
    abstract fun onStatePresentation()
}
