/*
 * Declares the callback fired when the promo button is clicked.
 */
package ag.obraria.avvplayer.player.controls.listeners

import android.view.View

interface PromoButtonClickListener : PlayerControlListener {
    fun onPromoButtonClick(view: View)
}
