/*
 * Mode operations that callers can invoke, such as the orientation delegate, which receives one of
 * these.
 */
package ag.obraria.avvplayer.player.modes

import android.content.res.Configuration

interface ModeControllable {
    fun presentationModeOnly(): Boolean

    fun onConfigurationChanged(config: Configuration)

    fun enterPresentationMode()

    fun exitPresentationMode()

    fun toggleMode()

    val currentMode: PlayerMode
}
