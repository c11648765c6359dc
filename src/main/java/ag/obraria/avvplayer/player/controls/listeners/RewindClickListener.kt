/*
 * Rewinds the media by rewindMs on each time-skip click; rewindMs stays 0 until the owner sets it.
 */
package ag.obraria.avvplayer.player.controls.listeners

import ag.obraria.avvplayer.player.mediasession.MediaControllable
import android.view.View

class RewindClickListener(val mediaControllable: MediaControllable) : TimeSkipClickListener {
    var rewindMs: Long = 0

    override fun onTimeSkipClick(v: View) {
        with(mediaControllable) { rewind(rewindMs) }
    }
}
