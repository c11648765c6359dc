/*
 * Watches player states to keep or drop the resume position stored for mediaId through
 * PlayPositionPrefs. On RELEASED it saves the session's restorePosition unless playback has ended.
 * On ENDED it deletes the stored entry, and PLAYING clears the ended flag. Nothing is stored or
 * deleted while the tracker is disabled or mediaId is not positive.
 */
package ag.obraria.avvplayer.player.playbackoptions

import ag.obraria.avvplayer.player.mediasession.AVVMediaSession
import ag.obraria.avvplayer.player.mediasession.MediaPlaybackState
import ag.obraria.avvplayer.player.mediasession.MediaSessionState
import ag.obraria.avvplayer.player.states.AVVPlayerState
import ag.obraria.avvplayer.player.states.AVVStateObserver
import android.content.Context

/**
 * The [PlayPositionTracker] tracks and saves the users playposition with the [context] of this player.
 */
class PlayPositionTracker(
    val context: Context,
    val mediaSession: AVVMediaSession
) : AVVStateObserver {

    var enabled: Boolean = false
    var mediaId: Int = -1
    /**
     * Stops a RELEASED that follows ENDED from saving the position that ENDED just deleted.
     */
    private var ended = false

    private fun deleteCurrentPosition() {
        // The default mediaId of -1, and also 0, skip persistence.
        if (mediaId > 0 && enabled) {
            PlayPositionPrefs.delete(context, mediaId)
        }
    }

    private fun saveCurrentPositionAndStopIntervall() {
        if (mediaId > 0 && enabled) {
            PlayPositionPrefs.save(context, mediaId, mediaSession.restorePosition)
        }
    }

    override fun onStateChanged(state: AVVPlayerState) {
        when (state) {
            MediaSessionState.RELEASED -> if (!ended) saveCurrentPositionAndStopIntervall()
            MediaPlaybackState.ENDED -> {
                ended = true
                deleteCurrentPosition()
            }
            MediaPlaybackState.PLAYING -> ended = false
            else -> {
            }
        }
    }

}
