package ag.obraria.avvplayer.player.debug

import ag.obraria.avvplayer.player.ui.OverlayDelegate
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer

/**
 * Provides control over an overlay showing [ExoPlayer] internal state and debugging
 * state.
 */
public interface AVVDebugOverlayDelegate : OverlayDelegate {

    /**
     * Creates the debug info text view that shows [ExoPlayer] state and statistics.
     * Typically this is the same text view that's passed to a [DebugTextViewHelper].
     *
     * @param[parent] The parent view this debug info view will be added to.
     * @return The view the overlay debug delegate creates.
     */
    public fun onCreateDebugInfo(parent: ViewGroup, player: ExoPlayer): View
}
