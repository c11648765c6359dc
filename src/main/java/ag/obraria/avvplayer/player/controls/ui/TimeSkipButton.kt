package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.TimeSkipClickListener
import ag.obraria.avvplayer.player.skin.Skin

import android.view.View

// Common base for buttons that skip playback time.
abstract class TimeSkipButton<T : View>(buttonView: T, val skin: Skin?): PlayerControlElement<T, TimeSkipClickListener>(buttonView) {

}
