package ag.obraria.avvplayer.player.ui

/**
 * Callbacks for the player view's size, once it is known and when it changes.
 */
interface PlayerViewLayoutObserver {
    fun onPlayerViewSizeKnown(width: Int, height: Int)
    fun onPlayerViewSizeChanged(newWidth: Int, newHeight: Int)
}
