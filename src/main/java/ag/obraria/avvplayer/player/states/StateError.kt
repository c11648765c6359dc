/*
 * Wraps an AVVError as a player state whose message is "StateError: " followed by the error's
 * localized description.
 */
package ag.obraria.avvplayer.player.states

import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.error.AVVRestorePlayer

/**
 * Represents error-related player states.
 */
class StateError(
    val error: AVVError
) : AVVPlayerState {
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var restorePlayer: AVVRestorePlayer
    override fun message() =
        "StateError: ${error.localizedDescription}"
}
