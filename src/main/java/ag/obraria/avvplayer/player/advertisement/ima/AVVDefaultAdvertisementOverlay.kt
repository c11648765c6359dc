/*
 * Binds the generic ad overlay delegate to one concrete layout. It names the layout resource to
 * inflate and looks up each control container and skip text view in the inflated adOverlay by id.
 * Each lookup returns null while adOverlay is null, and each call repeats findViewById instead of
 * caching the result.
 */
package ag.obraria.avvplayer.player.advertisement.ima

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.player.advertisement.AVVDefaultAdvertisementOverlayDelegate

import android.view.View
import android.widget.TextView

class AVVDefaultAdvertisementOverlay : AVVDefaultAdvertisementOverlayDelegate() {
    override fun adLayout(): Int = R.layout.avv_ad_overlay

    override fun adContainer() = adOverlay?.findViewById<View>(R.id.adContainer)

    override fun pauseAdContainer() = adOverlay?.findViewById<View>(R.id.pauseContainer)

    override fun playAdContainer() = adOverlay?.findViewById<View>(R.id.playContainer)

    override fun skipAdContainer() = adOverlay?.findViewById<View>(R.id.skipContainer)

    override fun skipAdTextTextView() = adOverlay?.findViewById<TextView>(R.id.skipText)

    override fun skipAdTimerTextView() = adOverlay?.findViewById<TextView>(R.id.skipTimer)
}
