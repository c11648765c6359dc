/*
 * Contract for end screen UI driven by EndScreenFlow: it creates the view, then receives either
 * onCountdownStarted followed by ticks at countDownIntervalMs, or onCountdownNotAvailable, and
 * maps a chosen related video to a config to play.
 */
package ag.obraria.avvplayer.player.endscreen

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.config.AVVPlayerConfigConvertible
import ag.obraria.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideo
import ag.obraria.avvplayer.player.ui.OverlayDelegate

import android.view.View
import android.view.ViewGroup

interface AVVEndScreenOverlayDelegate : OverlayDelegate {

    val countDownIntervalMs: Long

    fun onCreateEndscreen(parent: ViewGroup, avvConfig: AVVConfig, callback: AVVEndscreenCallback): View

    fun onCountdownStarted()

    fun onCountdownTick(millis: Long)

    fun onCountdownNotAvailable()

    fun onRelatedVideoSelected(relatedVideo: AVVRelatedVideo): AVVPlayerConfigConvertible?

}
