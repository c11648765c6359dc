package ag.obraria.avvplayer.player.states

/**
 * Interface that represents player state.
 */
interface AVVPlayerState {
    /**
     * Returns a readable label for the state; the implementations shown here prefix it with their
     * own type name.
     */
    fun message(): String
}
