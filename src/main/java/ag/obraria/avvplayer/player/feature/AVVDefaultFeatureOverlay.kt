/*
 * Provides the default feature overlay view. It inflates a fixed layout without attaching it to
 * the parent, as the delegate contract asks, and wires the close icon to the callback so the host
 * can dismiss the overlay. The feature type and config arguments are not used.
 */
package ag.obraria.avvplayer.player.feature

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.config.AVVConfig
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class AVVDefaultFeatureOverlay : AVVFeatureOverlayDelegate {

    override fun onCreateFeatureView(
        parent: ViewGroup,
        type: AVVFeatureType?,
        config: AVVConfig,
        callback: AVVFeatureOverlayCallback
    ): View {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Inflate default layout
        val featureView = layoutInflater.inflate(R.layout.avv_feature_overlay, parent, false)
        // Update listeners
        featureView.findViewById<ImageView>(R.id.close).setOnClickListener { callback.closeFeatureOverlay() }

        return featureView
    }
}
