package ag.obraria.avvplayer.player.feature

/**
 * Handed to [AVVFeatureOverlayDelegate.onCreateFeatureView], so the feature overlay can close
 * itself.
 */
interface AVVFeatureOverlayCallback {

    /**
     * Removes the feature overlay view from the player.
     */
    fun closeFeatureOverlay()
}
