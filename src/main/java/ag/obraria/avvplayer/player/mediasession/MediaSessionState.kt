/*
 * Lists six media session states as AVVPlayerState values, two of them marking a switch to cast or
 * to local playback; every message puts the same label before the constant's name, so RELEASED
 * yields "MediaSessionState: RELEASED".
 */
package ag.obraria.avvplayer.player.mediasession

import ag.obraria.avvplayer.player.states.AVVPlayerState

enum class MediaSessionState : AVVPlayerState {
    CREATING {
        override fun message(): String = "MediaSessionState: $name"
    },

    SWITCHING_TO_CAST {
        override fun message(): String = "MediaSessionState: $name"
    },

    SWITCHING_TO_LOCAL {
        override fun message(): String = "MediaSessionState: $name"
    },

    INITIALIZED {
        override fun message(): String = "MediaSessionState: $name"
    },

    PREPARED {
        override fun message(): String = "MediaSessionState: $name"
    },

    RELEASED {
        override fun message(): String = "MediaSessionState: $name"
    }
}
