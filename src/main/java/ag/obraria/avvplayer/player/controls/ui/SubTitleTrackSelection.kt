/*
 * Marks track selectors used for subtitles and passes the container and optional skin unchanged to
 * TrackSelection.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.skin.Skin
import android.view.ViewGroup

abstract class SubTitleTrackSelection<T: ViewGroup>(
    buttonContainer: T,
    skin: Skin?,
): TrackSelection<T>(buttonContainer, skin)
