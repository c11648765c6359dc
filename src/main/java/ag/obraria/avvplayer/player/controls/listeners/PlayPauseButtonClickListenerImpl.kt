/*
 * Handles play and pause button clicks: each click first notifies every registered controls
 * observer, then calls play or pause on the media controller, so observers are told before the
 * command is issued.
 */
package ag.obraria.avvplayer.player.controls.listeners

import ag.obraria.avvplayer.player.controls.AVVPlayerControlsObserver
import ag.obraria.avvplayer.player.mediasession.MediaControllable
import android.view.View

class PlayPauseButtonClickListenerImpl(
    val mediaControllable: MediaControllable,
    val playerControlObservers: Collection<AVVPlayerControlsObserver>
) : PlayPauseButtonClickListener {

    override fun onPauseButtonClick(v: View) {
        playerControlObservers.forEach { observer -> observer.onPauseClicked() }
        mediaControllable.pause()
    }

    override fun onPlayButtonClick(v: View) {
        playerControlObservers.forEach { observer -> observer.onPlayClicked() }
        mediaControllable.play()
    }
}
