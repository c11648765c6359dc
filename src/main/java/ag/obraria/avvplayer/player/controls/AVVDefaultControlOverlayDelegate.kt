/*
 * Supplies a base for control overlays: every observer callback is an empty default except the two
 * scrub callbacks, and onCreateControls builds the overlay. Creation runs in a fixed order. It
 * inflates layoutId under parent, then asks the subclass for the controls container, wrapping it
 * in an AVVPlayerControlVisibilityV2 that mirrors visibility into controlBinding.controlsVisible.
 * Last, it lets bindControls wire the views. The inflated view and the visibility helper are kept
 * in fields so the scrub callbacks can lock the controls visible and later restart the hide timer.
 * Subclasses only provide layoutId, controlViewContainer and bindControls.
 */
package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.controls.progress.LiveIndicatorState
import ag.obraria.avvplayer.player.mediasession.MediaControllable
import ag.obraria.avvplayer.player.modes.ModeControllable
import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.tracks.AVVTracks

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * An abstract [AVVControlOverlayDelegate] overriding the setup and view life cycle methods.
 *
 * @property layoutId Layout id of the main content view for the controls.
 */
abstract class AVVDefaultControlOverlayDelegate : AVVControlOverlayDelegate {

    /**
     * Layout id to use for the main content view.
     */
    abstract val layoutId: Int

    /**
     * Root container of the controls within the [view].
     */
    abstract fun controlViewContainer(view: View): ViewGroup?

    /**
     * Binds listeners to the controls within the [view].
     */
    abstract fun bindControls(view: View, controlBinding: PlayerControlBinding, skin: Skin)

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

    /**
     * Key events are ignored by default, and nothing is returned to signal that one was handled.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
        mediaControllable: MediaControllable,
        config: AVVConfig?
    ) {
        // default implementation
    }

    override fun onTimeBarUpdated(position: Long, duration: Long) {
        // default implementation
    }

    /**
     * Null until onCreateControls runs, and replaced by the new root each time it runs again.
     */
    var view: View? = null
    /**
     * Stays null when controlViewContainer returns null, in which case both scrub callbacks do
     * nothing.
     */
    var avvPlayerControlVisibilityV2: AVVPlayerControlVisibilityV2? = null

    override fun onCreateControls(
        parent: ViewGroup,
        controlBinding: PlayerControlBinding,
        mediaControllable: MediaControllable,
        modeControllable: ModeControllable,
        config: AVVConfig
    ): View {
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // the returned view itself.
        view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The root is cast to ViewGroup for the click toggle, so the layout's root element must be
        // a ViewGroup. The throw is reached only if inflation left view null.
        return view?.also { view ->
                    controlViewContainer(view)?.also { container ->
                        avvPlayerControlVisibilityV2 = AVVPlayerControlVisibilityV2(
                            view as ViewGroup,
                            container,
                            showTimeDuration = config.timeSkip.controlBarHideDelayMs
                        ).apply {
                            // Assigning the listener reports the current visibility at once, so
                            // controlsVisible is in sync before any fade runs.
                            visibilityChangeListener = object : AVVPlayerControlVisibilityV2.ControlVisibilityListener {
                                override fun onVisibilityChanged(visible: Boolean) {
                                    controlBinding.controlsVisible = visible
                                }
                            }
                        }
                    }
                    // Runs even when no container was found, so binding does not depend on the
                    // visibility helper.
                    bindControls(view, controlBinding, config.skin)
                } ?: throw RuntimeException("DefaultControlOverlay view is null")
    }

    override fun onTimeBarScrubStart(position: Long) {
        // Passing true cancels any pending auto-hide, and if the controls were hidden it fades
        // them in without scheduling a new hide.
        avvPlayerControlVisibilityV2?.show(true)
    }

    override fun onTimeBarScrubStop(position: Long) {
        // Restarts the hide timer after scrubbing, using controlBarHideDelayMs; a delay of zero or
        // less leaves the controls shown.
        avvPlayerControlVisibilityV2?.hideAfterDelay()
    }
}
