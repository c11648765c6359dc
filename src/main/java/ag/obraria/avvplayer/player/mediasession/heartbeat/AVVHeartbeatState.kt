package ag.obraria.avvplayer.player.mediasession.heartbeat

import ag.obraria.avvplayer.player.states.AVVPlayerState

/**
 * This Enum Class is used to provide current Heartbeat state of the player.
 */
enum class AVVHeartbeatState : AVVPlayerState {
    /**
     * Emitted once before the initialize request is sent. Every message() reads like
     * "HeartbeatState: Initializing".
     */
    Initializing {
        override fun message() = "HeartbeatState: $name"
    },
    /**
     * Emitted after each successful validation.
     */
    Beating {
        override fun message() = "HeartbeatState: $name"
    },
    Active {
        override fun message() = "HeartbeatState: $name"
    }, // The initialization was successful
    Inactive {
        override fun message() = "HeartbeatState: $name"
    }, // It can either be that Heartbeat is disabled, or the new HeartbeatState.Active is reset back to inactive
    Canceled {
        override fun message() = "HeartbeatState: $name"
    },
    ;
}
