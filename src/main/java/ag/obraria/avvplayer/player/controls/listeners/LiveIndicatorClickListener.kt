package ag.obraria.avvplayer.player.controls.listeners

import android.view.View

/**
 * This listener is called on click on the live indicator.
 */
interface LiveIndicatorClickListener : PlayerControlListener {
    /**
     * Is called when live indicator is clicked.
     *
     * @param view Live Button which was clicked
     */
    fun onLiveIndicatorClick(view: View)
}
