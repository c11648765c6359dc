/*
 * Error callback for the MediaPlayer that plays an ad video; it keeps no state and only logs the
 * error codes.
 */
package ag.obraria.avvplayer.player.advertisement

import ag.obraria.avvplayer.util.AVVLog

import android.media.MediaPlayer

/**
 * Error handling of the MediaPlayer that plays an ad video (see AdPlayerErrorListener).
 */
internal class AVVAdVideoPlayer {

    companion object {
        private const val TAG = "AVVAdVideoPlayer"

        /**
         * Logs the error and reports it as not handled, so MediaPlayer calls its completion
         * listener next and the ad counts as over.
         */
        @JvmStatic
        fun handlePlayerError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
            // what and extra are MediaPlayer's error codes, logged as plain numbers without being
            // interpreted.
            AVVLog.e(TAG, "Ad video player error: what=$what, extra=$extra")
            return false
        }
    }
}
