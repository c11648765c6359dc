/*
 * Builds the normal end screen from the countdown, watch-again and next-video sections, with no
 * list of further related videos.
 */
package ag.obraria.avvplayer.player.endscreen

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.config.AVVConfig
import android.view.View

public class NormalEndScreenInflater : EndScreenInflater() {

    override fun bindLayout(
        view: View,
        avvConfig: AVVConfig,
        callback: AVVEndscreenCallback
    ): View {
        bindCountdownView(view, callback)
        bindWatchAgainView(view, avvConfig, callback)
        bindWatchNextVideoView(view, avvConfig, callback)
        return view
    }

    override fun endScreenLayoutId(): Int = R.layout.avv_endscreen_normal
}
