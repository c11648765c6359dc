package ag.obraria.avvplayer.player.modes

import android.view.View
import android.view.ViewGroup

/**
 * Lets the host rearrange its layout around the player view whenever the player mode changes.
 */
interface AVVFullscreenLayoutChangesDelegate {

    /**
     * Called when the player mode changes
     * @param mode new player mode
     * @param playerFrame parent of the [playerView]. May be null if playerView has no parent
     * @param playerView player view that may be moved in players hierarchy
     */
    fun onModeChangedTo(mode: PlayerMode, playerFrame: ViewGroup?, playerView: View)

}
