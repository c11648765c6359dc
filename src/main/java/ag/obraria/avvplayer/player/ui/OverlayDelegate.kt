package ag.obraria.avvplayer.player.ui

/**
 * Common base of all overlay delegates. Each delegate builds the view of one layer of the player
 * view (see [OverlayType]); the sub-interfaces declare how.
 */
interface OverlayDelegate {

    /**
     * Layout resource an overlay inflates for its view, or null when the overlay builds its view on
     * its own. Only the advertisement overlay reads it; every other overlay keeps null.
     */
    fun adLayout(): Int? = null
}
