package ag.obraria.avvplayer.player.controls.listeners

import ag.obraria.avvplayer.player.tracks.AVVTrack

/**
 * This listener is called when a track is selected. It provides the AVVTrack that was
 * selected in this callback.
 */
interface TrackSelectionListener : PlayerControlListener {
    /**
     * Is called when a selectable track was selected.
     * This can occur for subtitle, audio and video bitrate track.
     *
     * @param avvTrack AVVTrack that has been selected
     */
    fun onTrackSelected(avvTrack: AVVTrack)
}
