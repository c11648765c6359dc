/*
 * Forwards promo button clicks to an optional feature overlay creator.
 */
package ag.obraria.avvplayer.player.controls.listeners

import ag.obraria.avvplayer.player.feature.FeatureOverlayCreator
import android.view.View

internal class PromoButtonClickListenerImpl(
    val featureOverlayCreator: FeatureOverlayCreator?
) : PromoButtonClickListener {
    override fun onPromoButtonClick(v: View) {
        // Passes null to create, and a null creator makes the click a no-op.
        featureOverlayCreator?.create(null)
    }
}
