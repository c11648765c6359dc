package ag.obraria.avvplayer.player.controls.listeners

import android.view.View

/**
 * This listener is called when the play button is clicked.
 */
interface PlayButtonClickListener : PlayerControlListener {
    /**
     * Is called when play button is clicked.
     */
    fun onPlayButtonClick(playButton: View)
}
