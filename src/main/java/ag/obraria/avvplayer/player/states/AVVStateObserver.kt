package ag.obraria.avvplayer.player.states

/**
 * Interface for listening to player state changes.
 */
interface AVVStateObserver {
    /**
     * Get notified about the instance of [AVVStateObserver] when player state is changed.
     *
     * @param state - corresponding [AVVPlayerState].
     */
    fun onStateChanged(state: AVVPlayerState)
}
