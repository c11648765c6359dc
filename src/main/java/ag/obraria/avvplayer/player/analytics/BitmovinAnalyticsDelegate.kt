/*
 * Connects Bitmovin analytics to an ExoPlayer: once config loads, it creates a collector from the
 * handler's key and attaches the player, and on media session release it detaches that player; the
 * other callbacks do nothing.
 */
package ag.obraria.avvplayer.player.analytics

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.error.AVVError
import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.media3.exoplayer.api.IMedia3ExoPlayerCollector
import org.json.JSONObject

class BitmovinAnalyticsDelegate : AVVAnalyticsDelegate {

    override val type = "bitmovin"
    /**
     * Stays null until a non-empty key arrives, in which case the detach on release is skipped.
     */
    private var bitmovinAnalyticsCollector: IMedia3ExoPlayerCollector? = null

    override fun createAnalyticsOnConfigLoaded(context: Context?, player: ExoPlayer?, analyticsData: JSONObject, config: AVVConfig) {
        context ?: return
        player ?: return
        // getString throws JSONException when "key" is absent, so that case fails rather than
        // returning quietly.
        val key = analyticsData.getString("key")
        if (key.isNotEmpty()) {
            // The collector is built with the application context rather than the context passed
            // in.
            bitmovinAnalyticsCollector = IMedia3ExoPlayerCollector.Factory.create(context.applicationContext, AnalyticsConfig(key, false)).also {
                it.attachPlayer(player)
            }
        }
    }

    override fun createAnalyticsOnStreamUrlProvided(context: Context?, player: ExoPlayer?, analyticsData: JSONObject, config: AVVConfig, streamUrl: String) {
        // do nothing
    }

    override fun destroyAnalyticsOnPlayerDestroyed() {
        // do nothing
    }

    override fun destroyAnalyticsOnMediaSessionReleased(player: ExoPlayer?) {
        bitmovinAnalyticsCollector?.detachPlayer()
    }

    override fun onAVVError(context: Context?, player: ExoPlayer?, analyticsData: JSONObject, error: AVVError) {
        // do nothing
    }
}
