/*
 * Turns scrubber drags into UI and playback actions. A drag start holds updates on the
 * time-related controls in bindings and tells the observers. Each move only pushes the new
 * position to progressPresentation for display. The stop allows updates again and, unless skipSeek
 * is set, seeks the media and tells the observers. Start and stop must come in pairs, since only
 * the stop sets allowUpdates back to true.
 */
package ag.obraria.avvplayer.player.controls.listeners

import ag.obraria.avvplayer.player.controls.AVVPlayerControlsObserver
import ag.obraria.avvplayer.player.controls.progress.ProgressPresentation
import ag.obraria.avvplayer.player.controls.ui.LiveIndicatorButton
import ag.obraria.avvplayer.player.controls.ui.PlayerControlElement
import ag.obraria.avvplayer.player.controls.ui.PositionLabel
import ag.obraria.avvplayer.player.controls.ui.PositionScrubber
import ag.obraria.avvplayer.player.mediasession.MediaControllable
import android.view.View

/**
 * Implements handling of scrub events. The implementation on its own is agnostic about stream type.
 */
class ScrubberInteractionListenerImpl(
    val mediaControllable: MediaControllable,
    val playerControlObservers: Collection<AVVPlayerControlsObserver>,
    val progressPresentation: ProgressPresentation,
    val bindings: List<PlayerControlElement<*, *>>
) : ScrubberInteractionListener {


    override fun onMoving(v: View, position: Long) {
        // Moves only refresh the shown values through progressPresentation; the media does not
        // seek until onStopMoving.
        progressPresentation.onScrubMove(position)
    }

    override fun onStartMoving(v: View, position: Long) {
        // Elements of any other type in bindings are left alone, and the when below has no else
        // branch for them.
        val timeElements = bindings.filter { it is PositionLabel || it is PositionScrubber || it is LiveIndicatorButton }
        timeElements.forEach { element ->
            when (element) {
                is PositionLabel -> {
                    // Only the label is also switched to its enabled state; the scrubber and the
                    // live button just get allowUpdates turned off.
                    element.onStateEnabled()
                    element.allowUpdates = false
                }
                is PositionScrubber -> {
                    element.allowUpdates = false
                }
                is LiveIndicatorButton -> {
                    element.allowUpdates = false
                }
            }
        }
        playerControlObservers.forEach { playerControlsObserver ->
            playerControlsObserver.onTimeBarScrubStart(position)
        }
    }

    override fun onStopMoving(v: View, position: Long, skipSeek: Boolean) {
        val timeElements = bindings.filter { it is PositionLabel || it is PositionScrubber || it is LiveIndicatorButton }
        // Updates are allowed again even when skipSeek is true, so a drag that ends without a seek
        // still releases the controls.
        timeElements.forEach { element ->
            when (element) {
                is PositionLabel -> element.allowUpdates = true
                is PositionScrubber -> element.allowUpdates = true
                is LiveIndicatorButton -> element.allowUpdates = true
            }
        }
        // With skipSeek true the media position stays as it was and observers get no scrub-stop
        // call, even though they already got the start call.
        if (!skipSeek) {
            mediaControllable.seekTo(position)
            playerControlObservers.forEach { playerControlsObserver ->
                playerControlsObserver.onTimeBarScrubStop(position)
            }
        }
    }
}
