/*
 * Builds the resume overlay for a live stream, which offers to play from the start or to jump to
 * live. onCreateResumeView inflates the layout and wires both buttons and a MotionLayout
 * transition listener, all sharing the buttonClicked flag. A click sends a tracking event, updates
 * the injected callback and the host context's results observer, and hands the chosen ResumeOption
 * back to the player. If the transition completes before any click, the overlay selects live as
 * auto-play. binding is set only in onCreateResumeView, so no listener or notifyObserver call may
 * run before it.
 */
package de.meldalio.sport.ui.video.marvin.resumevideo

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.resume.AVVResumeOverlayDelegate
import ag.obraria.avvplayer.player.resume.AVVResumeViewCallback
import ag.obraria.avvplayer.player.resume.ResumeOption
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import de.meldalio.sport.R
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingDynamicEvent
import de.meldalio.sport.databinding.ItemLiveVideoOverlayBinding
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.observers.IOnShowResultsObservable
import de.meldalio.sport.ui.video.marvin.callback.LiveVideoFromStartCallback

class VideoFromStartOverlay(private val liveVideoFromStartCallback: LiveVideoFromStartCallback) : AVVResumeOverlayDelegate {
    private lateinit var binding: ItemLiveVideoOverlayBinding
    /**
     * Only ever set to true; a click before the transition completes stops onTransitionCompleted
     * from making its own live selection.
     */
    private var buttonClicked = false

    /**
     * trackingValue is the string sent in VideoFromStartClick, with one constant for each way a
     * choice can be made.
     */
    enum class VideoFromStartOverlayTrackingType(val trackingValue: String) {
        TO_LIVE_BUTTON("zum-live-event"),
        TO_START_BUTTON("vom-anfang"),
        AUTO_PLAY("auto-play")
    }

    /**
     * Reaches the observer only when the overlay's context implements IOnShowResultsObservable;
     * otherwise the safe cast yields null and nothing is sent.
     */
    private fun notifyObserver(canShowResults: Boolean) {
        (binding.root.context as? IOnShowResultsObservable)?.notifyShowResults(MiscSettings.showResults, canShowResults)
    }

    private fun setButtonListener(callback: AVVResumeViewCallback) {
        binding.buttonFromStart.setOnClickListener { onStartButtonClick(this, callback) }

        binding.buttonFromLive.setOnClickListener { onLiveButtonClick(this, callback) }
    }

    private fun setMotionLayoutListener(callback: AVVResumeViewCallback) {
        binding.motionLayout.addTransitionListener(
            object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout,
                    startId: Int,
                    endId: Int,
                    progress: Float,
                ) {
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    // A completed transition with no prior click counts as auto-play and selects
                    // LIVE, like the live button, except that it does not toggle the from-start
                    // background.
                    if (!buttonClicked) {
                        TealiumTracker.instance.track(
                            TrackingDynamicEvent.VideoFromStartClick(VideoFromStartOverlayTrackingType.AUTO_PLAY.trackingValue)
                        )
                        notifyObserver(canShowResults = true)
                        callback.onResumeOptionSelected(ResumeOption.LIVE)
                        liveVideoFromStartCallback.onUserSelection(true)
                    }
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout,
                    triggerId: Int,
                    positiveDirection: Boolean,
                    progress: Float,
                ) {
                }
            }
        )
    }

    override fun onCreateResumeView(
        parent: ViewGroup,
        availableOptions: Array<ResumeOption>,
        callback: AVVResumeViewCallback,
        config: AVVConfig,
    ): View {
        // Inflated without attaching to parent; the root is returned to the player, and the
        // binding must exist before the two listener setters below read it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_live_video_overlay, parent, false)

        setButtonListener(callback)

        setMotionLayoutListener(callback)

        return binding.root
    }
    companion object {
        @JvmStatic
        private fun onStartButtonClick(
            instance: VideoFromStartOverlay,
            callback: AVVResumeViewCallback,
        ) {
            // Marked first so that a transition completing later does not also pick LIVE.
            instance.buttonClicked = true
            TealiumTracker.instance.track(
                TrackingDynamicEvent.VideoFromStartClick(VideoFromStartOverlayTrackingType.TO_START_BUTTON.trackingValue)
            )
            // The from-start background is switched on before the player receives FROM_START, and
            // results are hidden by passing false.
            instance.liveVideoFromStartCallback.onToggleLiveVideoFromStartBackground(true)
            instance.liveVideoFromStartCallback.onUserSelection(false)
            instance.notifyObserver(canShowResults = false)
            callback.onResumeOptionSelected(ResumeOption.FROM_START)
        }

        @JvmStatic
        private fun onLiveButtonClick(
            instance: VideoFromStartOverlay,
            callback: AVVResumeViewCallback,
        ) {
            instance.buttonClicked = true
            TealiumTracker.instance.track(
                TrackingDynamicEvent.VideoFromStartClick(VideoFromStartOverlayTrackingType.TO_LIVE_BUTTON.trackingValue)
            )
            instance.notifyObserver(canShowResults = true)
            callback.onResumeOptionSelected(ResumeOption.LIVE)
            // Unlike the start path, the player receives LIVE before the background is switched
            // off.
            instance.liveVideoFromStartCallback.onToggleLiveVideoFromStartBackground(false)
            instance.liveVideoFromStartCallback.onUserSelection(true)
        }
    }
}
