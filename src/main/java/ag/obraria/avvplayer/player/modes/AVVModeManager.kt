/*
 * Moves one player view between a caller-supplied container (INLINE) and a fullscreen dialog
 * (PRESENTATION), and publishes each mode change to the state observable. enterPresentationMode,
 * exitPresentationMode and toggleMode all go through changeMode, which records the new mode before
 * reparenting the view in setPlayerView. Dismissing the dialog either releases the media session
 * or returns the view inline. Without a container the manager is presentation-only.
 */
package ag.obraria.avvplayer.player.modes

import ag.obraria.avvplayer.player.AVVPlayer
import ag.obraria.avvplayer.player.mediasession.MediaSessionControllerListener
import ag.obraria.avvplayer.player.states.AVVStateObservable
import ag.obraria.avvplayer.player.ui.AVVPlayerFullscreenDialog
import android.content.Context
import android.content.res.Configuration
import android.view.KeyEvent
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

internal class AVVModeManager(
    context: Context,
    initialMode: PlayerMode,
    private val playerContainer: ViewGroup?,
    private val playerView: View,
    private val stateObservable: AVVStateObservable,
    private val mediaSession: MediaSessionControllerListener,
    avvPlayer: AVVPlayer
) : ModeManager {

    /**
     * Changed only through setCurrentPlayerMode, so every change also reaches stateObservable.
     */
    private var currentPlayerMode: PlayerMode = initialMode
    private val initialMode: PlayerMode = initialMode

    private val presentationModeOnly: Boolean

    private val fullscreenDialog: AVVPlayerFullscreenDialog

    init {
        // A null container means there is nowhere to put the view inline.
        presentationModeOnly = playerContainer == null

        fullscreenDialog = AVVPlayerFullscreenDialog(context,
                object : AVVPlayerFullscreenDialog.FullScreenDialogOnKeyDownListener {
                    override fun onKeyDown(keyCode: Int, event: KeyEvent) {
                        avvPlayer.onKeyDown(keyCode, event)
                    }
                })

        // Runs on every dismissal, including the one in setPlayerView; there the mode is already
        // INLINE, so exitPresentationMode does nothing.
        fullscreenDialog.setOnDismissListener {
            // With no container to return to, closing the dialog ends the media session instead of
            // going inline.
            if (this.initialMode == PlayerMode.PRESENTATION && presentationModeOnly) {
                mediaSession.release()
            } else {
                this.exitPresentationMode()
            }
        }
    }

    override fun presentationModeOnly(): Boolean {
        return presentationModeOnly
    }

    override fun onConfigurationChanged(config: Configuration) {
        fullscreenDialog.onConfigurationChanged()
    }

    override fun release() {
        fullscreenDialog.dismiss()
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

    override fun setPlayerViewToContainer() {
        // Reattaches the view for the current mode without changing the mode or notifying
        // observers.
        setPlayerView(currentPlayerMode)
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
        // A request for the mode already in effect returns before notifying observers or touching
        // views.
        if (currentPlayerMode == newPlayerMode) {
            return
        }

        // The mode is set before the view moves, so the dismiss listener fired from setPlayerView
        // sees INLINE and does not re-enter changeMode.
        setCurrentPlayerMode(newPlayerMode)
        setPlayerView(newPlayerMode)
    }

    private fun setCurrentPlayerMode(playerMode: PlayerMode) {
        currentPlayerMode = playerMode
        stateObservable.changeState(currentPlayerMode)
    }

    /**
     * Detaches the view from any parent first, because a view can have only one parent and addView
     * throws otherwise.
     */
    private fun setPlayerView(mode: PlayerMode) {
        (playerView.parent as? ViewGroup)?.removeView(playerView)

        when (mode) {
            PlayerMode.INLINE -> {
                // In presentation-only use the container is null, so the view stays detached.
                playerContainer?.addView(playerView)

                fullscreenDialog.dismiss()
                fullscreenDialog.showSystemUI()
            }
            PlayerMode.PRESENTATION -> {
                fullscreenDialog.show()
                fullscreenDialog.contentView.addView(playerView)
            }
        }
    }

}
