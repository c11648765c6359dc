package ag.obraria.avvplayer.player.controls.listeners

import android.view.View

/**
 * This listener is called when the time skip button is clicked.
 */
interface TimeSkipClickListener : PlayerControlListener {
    /**
     * Is called when time skip button is clicked.
     *
     * @param view Time Skip Button which was clicked
     */
    fun onTimeSkipClick(view: View)
}
