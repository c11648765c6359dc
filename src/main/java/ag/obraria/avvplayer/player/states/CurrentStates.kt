/*
 * Exposes the player's current state in each category as read-only properties. Only the
 * initialization state is non-null; every other category may be null.
 */
package ag.obraria.avvplayer.player.states

import ag.obraria.avvplayer.player.advertisement.AdState
import ag.obraria.avvplayer.player.mediasession.MediaPlaybackState
import ag.obraria.avvplayer.player.mediasession.MediaSessionState
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatState
import ag.obraria.avvplayer.player.modes.PlayerMode

/**
 * Interface that holds player states.
 */
interface CurrentStates {
    /**
     * Non-null, so callers can always read the initialization stage without a null check.
     */
    val currentInitState: InitState
    val currentModeState: PlayerMode?
    val currentAdState: AdState?
    val currentMediaPlaybackState: MediaPlaybackState?
    val currentMediaSessionState: MediaSessionState?
    val currentHeartbeatState: AVVHeartbeatState?
    val currentErrorState: StateError?
}
