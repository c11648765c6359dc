/*
 * Keeps the player's latest state in each category and broadcasts every change to attached
 * observers. changeState sorts the incoming state by its concrete type, stores it in the matching
 * property, then passes the same object to each observer in the order they were attached. Error
 * states are given a restore helper built from the restorable player before they are stored and
 * delivered. The properties can only be changed through changeState, so readers of CurrentStates
 * see the same values the observers were told about.
 */
package ag.obraria.avvplayer.player.states

import ag.obraria.avvplayer.player.advertisement.AdState
import ag.obraria.avvplayer.player.error.AVVRestorablePlayer
import ag.obraria.avvplayer.player.error.AVVRestorePlayer
import ag.obraria.avvplayer.player.mediasession.MediaPlaybackState
import ag.obraria.avvplayer.player.mediasession.MediaSessionState
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatState
import ag.obraria.avvplayer.player.modes.PlayerMode

class AVVStateObservable(val restoreable: AVVRestorablePlayer, initPlayerMode: PlayerMode) :
    CurrentStates {
    override var currentInitState: InitState = InitState.READY_TO_INITIALIZE
        private set
    override var currentMediaSessionState: MediaSessionState? = MediaSessionState.RELEASED
        private set
    override var currentMediaPlaybackState: MediaPlaybackState = MediaPlaybackState.IDLE
        private set
    override var currentErrorState: StateError? = null
        private set
    override var currentAdState: AdState? = null
        private set
    override var currentHeartbeatState: AVVHeartbeatState = AVVHeartbeatState.Inactive
        private set
    override var currentModeState: PlayerMode = initPlayerMode
        private set
    /**
     * Notification order follows this list; attachStateObserver keeps an observer from being added
     * twice, so it is called once per change.
     */
    val stateObserverList = ArrayList<AVVStateObserver>()
    fun attachStateObserver(observer: AVVStateObserver) {
        if (!stateObserverList.contains(observer)) stateObserverList.add(observer)
    }

    fun detachStateObserver(observer: AVVStateObserver) {
        stateObserverList.remove(observer)
    }

    /**
     * Returns true only when at least one observer was removed, and false when the list was
     * already empty.
     */
    fun removeAllStateObservers(): Boolean {
        return if (stateObserverList.size > 0) {
            stateObserverList.clear()
            true
        } else false
    }

    /**
     * Observers are notified even when the new state equals the stored one, so repeated calls
     * produce repeated callbacks.
     */
    fun changeState(state: AVVPlayerState) {
        // A state that matches none of these branches updates no property but is still delivered
        // to the observers below.
        when (state) {
            is InitState -> {
                currentInitState = state
            }
            is MediaSessionState -> {
                currentMediaSessionState = state
            }
            is MediaPlaybackState -> {
                currentMediaPlaybackState = state
            }
            is StateError -> {
                // The error object itself is changed here, so the observers receive it with
                // restorePlayer already set.
                state.restorePlayer = AVVRestorePlayer(restoreable)
                currentErrorState = state
            }
            is AdState -> {
                currentAdState = state
            }
            is AVVHeartbeatState -> {
                currentHeartbeatState = state
            }
            is PlayerMode -> {
                currentModeState = state
            }
        }
        // This runs after the property is updated, so an observer that reads the current state
        // during its callback gets the new value.
        for (subscriber in stateObserverList) {
            subscriber.onStateChanged(state)
        }
    }
}
