/*
 * Asks the delegate to build an overlay view inside the adapter's parent view and hands the
 * finished view back to the adapter. Closing goes to the adapter's onRemoveFeatureView, whether it
 * comes from remove or from the overlay itself.
 */
package ag.obraria.avvplayer.player.feature

import ag.obraria.avvplayer.config.AVVConfig

import android.view.View
import android.view.ViewGroup

internal class FeatureOverlayCreator(
    private val config: AVVConfig,
    private val delegate: AVVFeatureOverlayDelegate,
    private val adapter: Adapter
) {

    interface Adapter {
        fun onFeatureOverlayViewCreated(view: View)

        fun onRemoveFeatureView()

        fun getParentView(): ViewGroup
    }

    /**
     * This callback is handed to every overlay the delegate creates, so the overlay can close
     * itself through the same adapter call that remove uses.
     */
    private val featureOverlayCallback = object : AVVFeatureOverlayCallback {
        override fun closeFeatureOverlay() {
            adapter.onRemoveFeatureView()
        }
    }

    fun create(type: AVVFeatureType?) {
        adapter.onFeatureOverlayViewCreated(
            delegate.onCreateFeatureView(
                adapter.getParentView(),
                type,
                config,
                featureOverlayCallback
            )
        )
    }

    fun remove() {
        adapter.onRemoveFeatureView()
    }
}
