package ag.obraria.avvplayer.player.modes

/**
 * The player's own side of mode control: besides what [ModeControllable] offers to users, it puts
 * the player view where the current mode wants it and releases what the manager holds.
 */
internal interface ModeManager : ModeControllable {

    /**
     * Re-attaches the player view to the container of the current mode, without a mode change.
     */
    fun setPlayerViewToContainer()

    /**
     * Releases the manager's resources (e.g. a fullscreen dialog) when the player is destroyed.
     */
    fun release()
}
