/*
 * Abstract promo button over any view, carrying the custom user messages and reporting clicks to a
 * PromoButtonClickListener.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.PromoButtonClickListener
import ag.obraria.avvplayer.player.customMessage.CustomUserMessages

import android.view.View

abstract class PromoButton<T: View>(buttonView: T, val customUserMessages: CustomUserMessages) :
    PlayerControlElement<T, PromoButtonClickListener>(buttonView)
