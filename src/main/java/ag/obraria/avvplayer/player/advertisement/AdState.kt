/*
 * Player state reporting that an ad of a given group started, finished or failed.
 */
package ag.obraria.avvplayer.player.advertisement

import ag.obraria.avvplayer.player.states.AVVPlayerState

class AdState(val adId: String, val group: AdGroup, val state: State) : AVVPlayerState {

    enum class State {
        STARTED, FINISHED, ERROR
    }

    override fun message(): String = "AdState for $adId: $state"
}
