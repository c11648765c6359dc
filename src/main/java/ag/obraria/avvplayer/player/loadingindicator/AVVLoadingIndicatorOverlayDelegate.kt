/*
 * Adds a hook to the overlay delegate contract that builds a loading indicator view inside a given
 * parent.
 */
package ag.obraria.avvplayer.player.loadingindicator

import ag.obraria.avvplayer.player.ui.OverlayDelegate
import android.view.View
import android.view.ViewGroup

interface AVVLoadingIndicatorOverlayDelegate : OverlayDelegate {
    fun onCreateLoadingIndicator(parent: ViewGroup): View
}
