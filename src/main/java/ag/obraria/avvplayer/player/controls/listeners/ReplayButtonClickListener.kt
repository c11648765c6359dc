/*
 * Declares the callback fired when the replay button is clicked.
 */
package ag.obraria.avvplayer.player.controls.listeners

import android.view.View

interface ReplayButtonClickListener : PlayerControlListener {
    fun onReplayButtonClick(view: View)
}
