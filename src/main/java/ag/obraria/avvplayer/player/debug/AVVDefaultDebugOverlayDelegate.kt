/*
 * Builds the debug overlay view: it inflates a debug-info layout and starts an ExoPlayer
 * DebugTextViewHelper that writes the player's state into the layout's TextView.
 */
package ag.obraria.avvplayer.player.debug

import ag.obraria.avvplayer.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.util.DebugTextViewHelper

/**
 * Default [AVVDebugOverlayDelegate] that uses ExoPlayer DebugTextViewHelper
 */
public class AVVDefaultDebugOverlayDelegate : AVVDebugOverlayDelegate {
    override fun onCreateDebugInfo(parent: ViewGroup, player: ExoPlayer): View {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // The view is inflated with attachToRoot false, so the parent only supplies layout params
        // and the caller must add the returned view itself.
        val debugInfo = inflater.inflate(R.layout.avv_video_debug_info, parent, false)
        val debugViewHelper = DebugTextViewHelper(player, debugInfo.findViewById<TextView>(R.id.debug_info))
        debugViewHelper.start()
        return debugInfo
    }
}
