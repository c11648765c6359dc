package ag.obraria.avvplayer.player.controls.listeners

import android.view.View

/**
 * This listener is called when the pause button is clicked.
 */
interface PauseButtonClickListener : PlayerControlListener {
    /**
     * Is called when pause button is clicked.
     */
    fun onPauseButtonClick(pauseButton: View)
}
