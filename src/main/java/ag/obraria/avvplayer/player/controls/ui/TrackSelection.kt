package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.TrackSelectionListener
import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.tracks.AVVTrack

import android.view.ViewGroup

/**
 * TrackSelection takes a ViewGroup as its base container.
 */
abstract class TrackSelection<T : ViewGroup>(buttonContainer: T, val skin: Skin?): PlayerControlElement<T, TrackSelectionListener>(buttonContainer) {

    /**
     * Called with the currently available tracks; how they are shown is left to the implementation.
     */
    abstract fun onUpdateTracks(audioTracks: List<AVVTrack>)

}
