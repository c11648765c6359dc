/*
 * Defines the contract for one analytics integration, named by its type, with callbacks for config
 * loading, stream URL delivery, errors, and teardown of the player or media session.
 */
package ag.obraria.avvplayer.player.analytics

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.error.AVVError
import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import org.json.JSONObject

interface AVVAnalyticsDelegate {
    val type: String

    /**
     * Context and player are nullable, so each implementation must decide what to do when either
     * is absent.
     */
    fun createAnalyticsOnConfigLoaded(context: Context?, player: ExoPlayer?, analyticsData: JSONObject, config: AVVConfig)

    fun createAnalyticsOnStreamUrlProvided(context: Context?, player: ExoPlayer?, analyticsData: JSONObject, config: AVVConfig, streamUrl: String)

    fun destroyAnalyticsOnPlayerDestroyed()

    fun destroyAnalyticsOnMediaSessionReleased(player: ExoPlayer?)

    fun onAVVError(context: Context?, player: ExoPlayer?, analyticsData: JSONObject, error: AVVError)
}
