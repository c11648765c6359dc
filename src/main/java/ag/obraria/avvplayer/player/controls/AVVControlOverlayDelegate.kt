/*
 * Declares the contract for a player control overlay. It also acts as an overlay delegate and a
 * controls observer, builds its control view inside a given container, and reacts to key presses
 * using the playback controls it is handed.
 */
package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.mediasession.MediaControllable
import ag.obraria.avvplayer.player.modes.ModeControllable
import ag.obraria.avvplayer.player.ui.OverlayDelegate
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

interface AVVControlOverlayDelegate : OverlayDelegate, AVVPlayerControlsObserver {

    fun onCreateControls(
        container: ViewGroup,
        controlBinding: PlayerControlBinding,
        mediaControllable: MediaControllable,
        modeControllable: ModeControllable,
        config: AVVConfig
    ): View

    fun onKeyDown(keyCode: Int, event: KeyEvent?, mediaControllable: MediaControllable, config: AVVConfig?)
}
