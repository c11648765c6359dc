/*
 * Enumerates the player's initialization stages as AVVPlayerState values. Each constant's
 * message() returns "InitState: " followed by its own enum name, e.g. "InitState: CONFIG_LOADED".
 */
package ag.obraria.avvplayer.player.states

/**
 * Represents initialization-related player states.
 */
enum class InitState : AVVPlayerState {
    READY_TO_INITIALIZE {
        override fun message() =
            "InitState: $name"
    },
    LOADING_CONFIG {
        override fun message() =
            "InitState: $name"
    },
    CONFIG_LOADED {
        override fun message() =
            "InitState: $name"
    },
    STREAM_URL_PROVIDED {
        override fun message() =
            "InitState: $name"
    },
    CONFIG_PREPARED {
        override fun message() =
            "InitState: $name"
    },
    PLAYER_DESTROYED {
        override fun message() =
            "InitState: $name"
    },
}
