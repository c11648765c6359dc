package ag.obraria.avvplayer.player.modes

import ag.obraria.avvplayer.player.mediasession.MediaControllable
import ag.obraria.avvplayer.player.states.AVVStateObservable
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup

/**
 * Manages changing player mode from inline (e.g. regular phone state) to native fullscreen and backwards.
 *
 * @param initialMode The mode in which the player is being created initially
 * @param playerContainer ViewGroup, to which the player view should be added in case of INLINE mode.
 *          Can be null if presentation mode only.
 * @param playerView The player view
 */
internal class AVVModeManagerCustom(
    initialMode: PlayerMode,
    private val playerContainer: ViewGroup?,
    private val playerView: View,
    private val stateObservable: AVVStateObservable,
    private val mediaSession: MediaControllable,
    private val layoutChangesDelegate: AVVFullscreenLayoutChangesDelegate
) : ModeManager {

    private var currentPlayerMode: PlayerMode = initialMode
    private val initialMode: PlayerMode = initialMode

    private val presentationModeOnly: Boolean

    init {
        // With a null container, only presentation mode is possible.
        presentationModeOnly = playerContainer == null
    }

    override fun presentationModeOnly(): Boolean {
        return presentationModeOnly
    }

    /**
     * There is no dialog here and layout changes go through layoutChangesDelegate, so
     * configuration changes and release need no work.
     */
    override fun onConfigurationChanged(config: Configuration) {
    }

    override fun release() {
    }

    override fun enterPresentationMode() {
        if (currentPlayerMode == PlayerMode.INLINE) {
            changeMode(PlayerMode.PRESENTATION)
        }
    }

    override fun exitPresentationMode() {
        if (currentPlayerMode == PlayerMode.PRESENTATION) {
            changeMode(PlayerMode.INLINE)
        }
    }

    /**
     * This always targets the inline container, whatever the current mode. With a null container
     * the view is only detached.
     */
    override fun setPlayerViewToContainer() {
        (playerView.parent as? ViewGroup)?.removeView(playerView)
        playerContainer?.addView(playerView)
    }

    override fun toggleMode() {
        // if we started in presentationModeOnly, fullscreen is not supported and hence no-op
        if (initialMode == PlayerMode.PRESENTATION) {
            return
        }

        val newPlayerMode = if (currentPlayerMode == PlayerMode.INLINE) PlayerMode.PRESENTATION else PlayerMode.INLINE
        changeMode(newPlayerMode)
    }

    override val currentMode: PlayerMode get() = currentPlayerMode

    // Switch current mode to the provided one.
    private fun changeMode(newPlayerMode: PlayerMode) {
        // This guard keeps repeated calls from re-emitting state or asking the delegate to redo
        // the layout.
        if (currentPlayerMode == newPlayerMode) {
            return
        }

        setCurrentPlayerMode(newPlayerMode)
        // The delegate gets the mode after it is updated and does the view moves itself. The
        // container passed to it may be null.
        layoutChangesDelegate.onModeChangedTo(currentPlayerMode, playerContainer, playerView)
    }

    private fun setCurrentPlayerMode(playerMode: PlayerMode) {
        currentPlayerMode = playerMode
        stateObservable.changeState(currentPlayerMode)
    }
}
