package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.PlayerControlListener
import android.content.Context
import android.view.View

/**
 * Base implementation for every Chromecast button.
 */
abstract class ChromecastButton<out T : View> constructor(val context: Context, buttonView: T) :
    PlayerControlElement<T, PlayerControlListener?>(buttonView)
