/*
 * Forwards replay button clicks to the media controllable's replay call.
 */
package ag.obraria.avvplayer.player.controls.listeners

import ag.obraria.avvplayer.player.mediasession.MediaControllable
import android.view.View

class ReplayButtonClickListenerImpl(val mediaControllable: MediaControllable) : ReplayButtonClickListener {
    override fun onReplayButtonClick(v: View) {
        // The clicked view is ignored and only replay is invoked.
        mediaControllable.replay()
    }
}
