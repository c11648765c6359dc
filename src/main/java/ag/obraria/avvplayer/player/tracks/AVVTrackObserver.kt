package ag.obraria.avvplayer.player.tracks

/**
 * Interface for listening to track-related changes.
 */
interface AVVTrackObserver {
    /**
     * Get notified about the instance of [AVVTrackObserver] when track-related change is happened.
     *
     * @param tracks [AVVTracks] with available tracks.
     */
    fun onTracksChanged(tracks: AVVTracks)
}
