package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.player.controls.progress.LiveIndicatorState
import ag.obraria.avvplayer.player.tracks.AVVTracks

/**
 * Receives events from the player controls. Positions and durations are in milliseconds.
 * onDVRState is deprecated in favour of onDVRStateUpdated, but implementers must still provide
 * both. Extending AVVDefaultPlayerControlsObserver supplies no-op bodies for all of them.
 */
interface AVVPlayerControlsObserver {

    /**
     * Called when the [AVVPlayerControlView] scrubbing started.
     *
     * @param position Current playback position in milliseconds.
     */
    fun onTimeBarScrubStart(position: Long)

    /**
     * Called when the [AVVPlayerControlView] scrubbing stopped.
     *
     * @param position Playback position in milliseconds for the scrubbing end.
     */
    fun onTimeBarScrubStop(position: Long)

    /**
     * Called when the [AVVPlayerControlView] update the untracked position.
     *
     * @param position Playback position in milliseconds.
     * @param duration Duration of current playback in milliseconds.
     */
    fun onTimeBarUpdated(position: Long, duration: Long)

    /**
     * Called when the play button clicked.
     */
    fun onPlayClicked()

    /**
     * Called when the pause button clicked.
     */
    fun onPauseClicked()

    /**
     * Called at the time of DVR state changes.
     */
    fun onDVRStateUpdated(state: LiveIndicatorState)

    /**
     * Called at the time of visibility change of [AVVPlayerControlView].
     */
    fun onControlVisibilityChanged(visible: Boolean)

    /**
     * Called when player is DVR ready.
     */
    @Deprecated("use onDVRStateUpdated instead")
    fun onDVRState(available: Boolean)

    /**
     * Called when the [AVVPlayerControlView] casting button available.
     */
    fun onChromeCastButtonAvailable(available: Boolean)

    /**
     * Called when the available tracks change.
     */
    fun onTracksChanged(tracks: AVVTracks)
}
