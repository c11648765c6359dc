/*
 * Seeks the media to liveEdgePosition when the live indicator is clicked; while that position is
 * still null, a click does nothing at all.
 */
package ag.obraria.avvplayer.player.controls.listeners

import ag.obraria.avvplayer.player.mediasession.MediaControllable
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import android.view.View

class LiveIndicatorClickListenerImpl(val mediaControllable: MediaControllable) : LiveIndicatorClickListener {
    var liveEdgePosition: PlayPosition? = null

    override fun onLiveIndicatorClick(v: View) {
        liveEdgePosition?.let { playPosition -> mediaControllable.seekToPlayPosition(playPosition) }
    }
}
