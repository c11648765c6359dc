/*
 * Lists the playback states a media session can report as AVVPlayerState values; every constant's
 * message puts the same label before its name, so PAUSED yields "MediaPlaybackState: PAUSED".
 */
package ag.obraria.avvplayer.player.mediasession

import ag.obraria.avvplayer.player.states.AVVPlayerState

enum class MediaPlaybackState : AVVPlayerState {
    BUFFERING {
        override fun message(): String = "MediaPlaybackState: $name"
    },

    IDLE {
        override fun message(): String = "MediaPlaybackState: $name"
    },

    ENDED {
        override fun message(): String = "MediaPlaybackState: $name"
    },

    PLAYING {
        override fun message(): String = "MediaPlaybackState: $name"
    },

    PAUSED {
        override fun message(): String = "MediaPlaybackState: $name"
    }
}
