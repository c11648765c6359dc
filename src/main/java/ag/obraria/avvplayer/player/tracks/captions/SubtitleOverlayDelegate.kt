/*
 * Sets out what a subtitle overlay must do: build its own view and, as a Player.Listener, receive
 * cue updates.
 */
package ag.obraria.avvplayer.player.tracks.captions

import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.ui.OverlayDelegate

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.media3.common.Player

interface SubtitleOverlayDelegate : OverlayDelegate, Player.Listener {

    fun onCreateView(context: Context, parent: ViewGroup, skin: Skin): View
}
