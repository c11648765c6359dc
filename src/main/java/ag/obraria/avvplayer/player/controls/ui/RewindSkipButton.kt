/*
 * Narrows TimeSkipButton to its own type, keeping the same view and skin.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.skin.Skin
import android.view.View

abstract class RewindSkipButton<T: View>(
    buttonView: T,
    skin: Skin?
): TimeSkipButton<T>(buttonView, skin)
