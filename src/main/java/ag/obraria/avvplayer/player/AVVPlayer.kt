package ag.obraria.avvplayer.player

import ag.obraria.avvplayer.authorization.GetTokenHeaderUseCase
import ag.obraria.avvplayer.authorization.GetTokenHeaderUseCaseStub
import ag.obraria.avvplayer.config.AVVConfigAdaptationCallback
import ag.obraria.avvplayer.config.AVVPlayerConfigConvertible
import ag.obraria.avvplayer.player.controls.AVVPlayerControlsObserver
import ag.obraria.avvplayer.player.controls.ui.PlayerControlElement
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.manifest.AVVManifestObserver
import ag.obraria.avvplayer.player.mediasession.MediaControllable
import ag.obraria.avvplayer.player.modes.ModeControllable
import ag.obraria.avvplayer.player.progress.AVVMediaProgressObserver
import ag.obraria.avvplayer.player.states.AVVStateObserver
import ag.obraria.avvplayer.player.states.CurrentStates
import ag.obraria.avvplayer.player.states.StateError
import ag.obraria.avvplayer.player.tracks.AVVTrackObserver
import ag.obraria.avvplayer.player.ui.LayerControllable

import android.content.res.Configuration
import android.view.KeyEvent

/**
 * AVVPlayer base class.
 */
abstract class AVVPlayer {

    /**
     * Setup the player.
     *
     * @param configConvertible The player configuration adaptable via the [AVVPlayerConfigConvertible] interface.
     */
    fun setup(configConvertible: AVVPlayerConfigConvertible) {
        // Without a caller-supplied token use case, GetTokenHeaderUseCaseStub is used. This
        // overload also passes a null adaptation callback to the abstract setup.
        val tokenUseCase: GetTokenHeaderUseCase = GetTokenHeaderUseCaseStub()
        setup(configConvertible, null, tokenUseCase)
    }

    /**
     * Setup the player with a custom configuration adaption callback.
     *
     * @param configConvertible The player configuration adaptable via the [AVVPlayerConfigConvertible] interface.
     * @param adaptationCallback Callback for the configuration adaption.
     */
    fun setup(
        configConvertible: AVVPlayerConfigConvertible,
        adaptationCallback: AVVConfigAdaptationCallback,
    ) {
        // Uses the same default token use case as the one-argument setup but keeps the caller's
        // adaptation callback. Both convenience overloads end in the abstract three-argument
        // setup.
        val tokenUseCase: GetTokenHeaderUseCase = GetTokenHeaderUseCaseStub()
        setup(configConvertible, adaptationCallback, tokenUseCase)
    }

    /**
     * Setup the player.
     *
     * @param configConvertible The player configuration adaptable via the [AVVPlayerConfigConvertible] interface.
     * @param tokenUseCase The use case which provides an authorization token header.
     */
    abstract fun setup(
        configConvertible: AVVPlayerConfigConvertible,
        adaptationCallback: AVVConfigAdaptationCallback?,
        tokenUseCase: GetTokenHeaderUseCase,
    )

    /**
     * Object holding information about the player states.
     */
    abstract fun currentStates(): CurrentStates

    /**
     * Add an observer to the player.
     */
    abstract fun addStateObserver(stateObserver: AVVStateObserver)

    /**
     * Remove an observer to the player.
     */
    abstract fun removeStateObserver(stateObserver: AVVStateObserver)

    /**
     * Add an observer to the player.
     */
    abstract fun addPlayerControlsObserver(playerControlsObserver: AVVPlayerControlsObserver)

    /**
     * Remove an observer to the player.
     */
    abstract fun removePlayerControlsObserver(playerControlsObserver: AVVPlayerControlsObserver)

    /**
     * Add an observer to the player.
     */
    abstract fun addManifestObserver(manifestObserver: AVVManifestObserver)

    /**
     * Remove an observer to the player.
     */
    abstract fun removeManifestObserver(manifestObserver: AVVManifestObserver)

    /**
     * Add an observer to the player.
     */
    abstract fun addMediaProgressObserver(mediaProgressObserver: AVVMediaProgressObserver)

    /**
     * Remove an observer to the player.
     */
    abstract fun removeMediaProgressObserver(mediaProgressObserver: AVVMediaProgressObserver)

    /**
     * Add an observer to the player.
     */
    abstract fun addTrackObserver(trackObserver: AVVTrackObserver)

    /**
     * Remove an observer to the player.
     */
    abstract fun removeTrackObserver(trackObserver: AVVTrackObserver)

    /**
     * Object for media control.
     */
    abstract fun controlMedia(): MediaControllable

    /**
     * Object for layer control.
     */
    abstract fun controlLayers(): LayerControllable

    /**
     * Object for player mode control.
     */
    abstract fun controlMode(): ModeControllable

    /**
     * Forward the onActivityPause callback to the player.
     */
    abstract fun onActivityPause()

    /**
     * Forward the onActivityResume callback to the player.
     */
    abstract fun onActivityResume()

    /**
     * Forward the onActivityDestroy callback to the player.
     */
    fun onActivityDestroy() {
        // Goes through destroy(), which calls destroy(true), so the current play instance is
        // destroyed as well.
        destroy()
    }

    /**
     * Forward the onActivityDestroy callback to the player.
     */
    fun onActivityDestroy(destroyCurrentPlayInstance: Boolean) {
        // The flag is passed straight to destroy. This is the only activity-destroy path where
        // false can reach the implementation.
        destroy(destroyCurrentPlayInstance)
    }

    /**
     * Destroy the player.
     */
    fun destroy() {
        // The no-argument form always passes true. Code that must keep the current play instance
        // has to call destroy(false) or onActivityDestroy(false) directly.
        destroy(true)
    }

    /**
     * Destroy the player.
     */
    abstract fun destroy(destroyCurrentPlayInstance: Boolean)

    /**
     * Forward the onKeyDown callback to the player.

     * @param keyCode see [KeyEvent.getKeyCode]
     * @param event keyEvent for the activity
     */
    abstract fun onKeyDown(keyCode: Int, event: KeyEvent?)

    /**
     * Forward the onConfigurationChanged callback to the player.
     *
     * @param newConfig see [Activity.onConfigurationChanged]
     */
    abstract fun onConfigurationChanged(newConfig: Configuration)

    /**
     * Fail the player with a given error.
     *
     * @param errorState state resulting from the error to fail with
     */
    fun failWith(errorState: AVVError) {
        // Wraps the error in a StateError, so both failWith overloads end in the abstract
        // failWith(StateError).
        failWith(StateError(errorState))
    }

    /**
     * Fail the player with a given error.
     *
     * @param state to fail with
     */
    abstract fun failWith(state: StateError)

    /**
     * Bind a trigger for a control UI element from outside
     *
     * @param button control button that should be bound (e.g. cast button)
     */
    abstract fun bindExternalPlayerControlButton(button: PlayerControlElement<*, *>)
}
