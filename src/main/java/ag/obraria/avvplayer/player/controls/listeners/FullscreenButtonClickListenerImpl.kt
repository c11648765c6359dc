package ag.obraria.avvplayer.player.controls.listeners

import ag.obraria.avvplayer.player.modes.ModeControllable
import android.view.View

/**
 * This class is responsible for handling clicks on the fullscreen button.
 */
class FullscreenButtonClickListenerImpl(val modeControllable: ModeControllable) :
    FullscreenButtonClickListener {

    override fun onFullscreenButtonClicked(v: View) {
        // Clicks are ignored while the controllable allows only presentation mode, so the mode
        // cannot be toggled away from it.
        if (!modeControllable.presentationModeOnly()) {
            modeControllable.toggleMode()
        }
    }
}
