/*
 * Gives an empty body to every AVVPlayerControlsObserver callback, so an implementer overrides
 * only the events it cares about. It holds no state and does nothing when called.
 */
package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.player.controls.progress.LiveIndicatorState
import ag.obraria.avvplayer.player.tracks.AVVTracks

/**
 * It is abstract although it declares no abstract members, so it is used through a subclass or an
 * object expression.
 */
abstract class AVVDefaultPlayerControlsObserver : AVVPlayerControlsObserver {
    override fun onTimeBarScrubStart(position: Long) {
        // default implementation
    }

    override fun onTimeBarScrubStop(position: Long) {
        // default implementation
    }

    override fun onTimeBarUpdated(position: Long, duration: Long) {
        // default implementation
    }

    override fun onPlayClicked() {
        // default implementation
    }

    override fun onPauseClicked() {
        // default implementation
    }

    override fun onDVRStateUpdated(state: LiveIndicatorState) {
        // default implementation
    }

    override fun onControlVisibilityChanged(visible: Boolean) {
        // default implementation
    }

    override fun onDVRState(available: Boolean) {
        // default implementation
    }

    override fun onChromeCastButtonAvailable(available: Boolean) {
        // default implementation
    }

    override fun onTracksChanged(tracks: AVVTracks) {
        // default implementation
    }
}
