/*
 * Supplies the player's default loading spinner, a new view on each call.
 */
package ag.obraria.avvplayer.player.loadingindicator

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Default loading indicator: an indeterminate spinner centred in the loading layer.
 */
internal class AVVDefaultLoadingIndicatorOverlay : AVVLoadingIndicatorOverlayDelegate {

    /**
     * The spinner is not added to parent; the caller puts it into the loading layer, a FrameLayout,
     * so the centre gravity applies there.
     */
    override fun onCreateLoadingIndicator(parent: ViewGroup): View {
        return ProgressBar(parent.context).apply {
            isIndeterminate = true
            // FrameLayout.LayoutParams carry the gravity; plain ViewGroup params would drop it and
            // leave the spinner in the top-left corner of the layer.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
    }
}
