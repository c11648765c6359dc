/*
 * Abstract replay button over any view with an optional skin, reporting clicks to a
 * ReplayButtonClickListener.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.ReplayButtonClickListener
import ag.obraria.avvplayer.player.skin.Skin

import android.view.View

abstract class ReplayButton<T : View>(buttonView: T, val skin: Skin?) : PlayerControlElement<T, ReplayButtonClickListener>(buttonView)
