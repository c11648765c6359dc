package ag.obraria.avvplayer.player.error

import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.ui.OverlayDelegate

import android.view.View
import android.view.ViewGroup

/**
 * The restoreablePlayer passed in is an AVVRestorePlayer wrapper. Its restore() replays the stored
 * restore position with its current stream type, so an error view that restores automatically can
 * loop.
 */
interface AVVErrorOverlayDelegate : OverlayDelegate {
    /**
     * Retrieve a view showing the error message of your choosing. Leave [error] unused
     * if you want a static text.
     *
     * Pass a custom error view for the player to be shown when an error occurs. Here you can pass
     * your own static or interactive error Android view. Avoid infinite loop situations when an
     * action of the error view would trigger a retry to again show the error view and repeat the
     * loop.
     *
     * @param parent Parent viewgroup to which the error view will be attached.
     * @param error Object describing the encountered error.
     * @param skin A skin that configures the player appearance.
     * @param restoreablePlayer A player able to attempt restoring playback by the overlay UI.
     * @return A view to be shown as overlay in case of an error.
     */
    fun onCreateErrorView(
        parent: ViewGroup,
        error: AVVError,
        skin: Skin,
        restoreablePlayer: AVVRestorePlayer
    ): View
}
