package ag.obraria.avvplayer.player.modes

import ag.obraria.avvplayer.player.states.AVVPlayerState

/**
 * Mode in which player is currently in.
 */
enum class PlayerMode : AVVPlayerState {

    /**
     * Player view is integrated into the user's view hierarchy.
     */
    INLINE {
        // Both modes use the same format, e.g. "PlayerMode INLINE", as the state message sent
        // through changeState.
        override fun message(): String {
            return "PlayerMode $name"
        }
    },

    /**
     * Player view is shown in a fullscreen dialog.
     */
    PRESENTATION {
        override fun message(): String {
            return "PlayerMode $name"
        }
    };
}
