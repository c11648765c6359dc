/*
 * Implements the player library's fullscreen layout-change callback but takes no action on any
 * mode change it is given.
 */
package de.meldalio.sport.ui.video

import ag.obraria.avvplayer.player.modes.AVVFullscreenLayoutChangesDelegate
import ag.obraria.avvplayer.player.modes.PlayerMode

import android.view.View
import android.view.ViewGroup

class PlayerViewBuildPlayerDelegate : AVVFullscreenLayoutChangesDelegate {
    override fun onModeChangedTo(mode: PlayerMode, group: ViewGroup?, playerView: View) {
    }
}
