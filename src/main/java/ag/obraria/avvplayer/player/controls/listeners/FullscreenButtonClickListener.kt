package ag.obraria.avvplayer.player.controls.listeners

import android.view.View

/**
 * This listener is called when the fullscreen button is clicked.
 */
interface FullscreenButtonClickListener : PlayerControlListener {
    /**
     * Is called when fullscreen button is clicked.
     *
     * @param view Fullscreen Button which was clicked
     */
    fun onFullscreenButtonClicked(view: View)
}
