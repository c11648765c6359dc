package ag.obraria.avvplayer.player.feature

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.ui.OverlayDelegate
import android.view.View
import android.view.ViewGroup

/**
 * Type may be null, so implementations must handle a missing feature type.
 */
interface AVVFeatureOverlayDelegate : OverlayDelegate {

    /**
     * Inflate your [View]-layout and return it. Do not add it to [parent].
     */
    fun onCreateFeatureView(parent: ViewGroup, type: AVVFeatureType?, config: AVVConfig, callback: AVVFeatureOverlayCallback): View
}
