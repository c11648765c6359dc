/*
 * TextView promo button labelled from the custom messages, forwarding clicks to its listener.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.customMessage.CustomUserMessages

import android.view.View
import android.widget.TextView

class PromoButtonTextView(promoButtonTextView: TextView, customUserMessages: CustomUserMessages): PromoButton<TextView>(promoButtonTextView, customUserMessages) {

    private fun handlePromoClick(clickedView: View) {
        // Passes the wrapped view, not the click argument.
        listener?.onPromoButtonClick(view)
    }

    init {
        // Uses PROMO when the key has no message.
        view.text = customUserMessages.getMessageByKey("premiumQualityLabel") ?: "PROMO"
        view.setOnClickListener { handlePromoClick(it) }
    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }

    override fun onStateDisabled() {
        // GONE removes the view from layout rather than just hiding it.
        view.visibility = View.GONE
    }

}
