/*
 * Fast-forwards the media by fastForwardMs on each time-skip click; fastForwardMs starts at 0
 * until the owner sets it.
 */
package ag.obraria.avvplayer.player.controls.listeners

import ag.obraria.avvplayer.player.mediasession.MediaControllable
import android.view.View

class FastForwardClickListener(val mediaControllable: MediaControllable) : TimeSkipClickListener {
    var fastForwardMs: Long = 0

    override fun onTimeSkipClick(v: View) {
        with(mediaControllable) { fastForward(fastForwardMs) }
    }
}
