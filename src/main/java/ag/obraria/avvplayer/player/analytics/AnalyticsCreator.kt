/*
 * Tracks which analytics integrations are active for one player and forwards lifecycle events to
 * them. From the full delegate list passed in, createAnalyticsWhenConfigIsLoaded activates only
 * those whose type has a handler in the loaded config, and later notifications reach only that
 * active subset. Error and stream-URL notices look the handler up again in the config they
 * receive, so a delegate without a handler there is skipped. Release and destroy reach every
 * active delegate. Destroy also empties the active list, so creation must run again before any
 * later notification has an effect.
 */
package ag.obraria.avvplayer.player.analytics

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.util.AVVLog

import android.content.Context

import androidx.media3.exoplayer.ExoPlayer

class AnalyticsCreator(private val delegates: List<AVVAnalyticsDelegate>) {
    /**
     * Holds at most one delegate per type, in the order they were activated.
     */
    private val activeDelegatesList = mutableListOf<AVVAnalyticsDelegate>()

    private fun addAnalyticsDelegateToList(delegate: AVVAnalyticsDelegate) {
        // Deduplicates by type: if two delegates share a type, only the first one added is kept.
        if (activeDelegatesList.find { it.type == delegate.type } == null) {
            this.activeDelegatesList.add(delegate)
        }
    }

    /**
     * Returns a new array, so later changes to the active list do not affect it.
     */
    fun activeTypes() = this.activeDelegatesList.map { it.type }.toTypedArray()

    fun createAnalyticsWhenConfigIsLoaded(
        context: Context?,
        player: ExoPlayer?,
        config: AVVConfig
    ) {
        this.delegates.forEach { delegate ->
            delegate.let {
                // createAnalyticsOnConfigLoaded runs even when the add is skipped for an already
                // present type, so a second call to this method creates analytics again for the
                // same delegates.
                config.analytics.findHandler(it.type)?.let { handler ->
                    this.addAnalyticsDelegateToList(it)
                    AVVLog.d("Analytics", "Creates Analytics for Type ${it.type}")
                    it.createAnalyticsOnConfigLoaded(context, player, handler, config)
                }
            }
        }
    }

    fun getActiveAnalyticsHandlerCount(): Int {
        return this.activeDelegatesList.size
    }

    fun notifyAnalyticsWhenAVVPlayerFailed(
        context: Context?,
        player: ExoPlayer?,
        config: AVVConfig,
        error: AVVError
    ) {
        this.activeDelegatesList.also {
            it.forEach { delegate ->
                config.analytics.findHandler(delegate.type)?.let { handler ->
                    AVVLog.d(
                        "Analytics",
                        "Notify analytics for type ${delegate.type} that player has failed."
                    )
                    delegate.onAVVError(context, player, handler, error)
                }
            }
        }
    }

    fun notifyAnalyticsWhenMediaSessionIsReleased(player: ExoPlayer?) {
        if (this.activeDelegatesList.isNotEmpty()) {
            this.activeDelegatesList.also {
                it.forEach { delegate ->
                    AVVLog.d("Analytics", "release MediaSession ${delegate.type} ")
                    delegate.destroyAnalyticsOnMediaSessionReleased(player)
                }
            }
        }
    }

    fun notifyAnalyticsWhenPlayerIsDestroyed() {
        if (this.activeDelegatesList.isNotEmpty()) {
            this.activeDelegatesList.also {
                it.forEach { delegate ->
                    AVVLog.d("Analytics", "destroyPlayer ${delegate.type} ")
                    delegate.destroyAnalyticsOnPlayerDestroyed()
                }
            }
        }
        // Clears the list even when it was already empty; afterwards activeTypes() is empty and
        // the count is 0.
        activeDelegatesList.clear()
    }

    fun notifyAnalyticsWhenStreamUrlIsProvided(
        context: Context?,
        player: ExoPlayer?,
        config: AVVConfig,
        streamUrl: String
    ) {
        this.activeDelegatesList.also {
            it.forEach { delegate ->
                config.analytics.findHandler(delegate.type)?.let { handler ->
                    AVVLog.d(
                        "Analytics",
                        "Notify analytics for type ${delegate.type} that streamUrl is provided"
                    )
                    delegate.createAnalyticsOnStreamUrlProvided(
                        context,
                        player,
                        handler,
                        config,
                        streamUrl
                    )
                }
            }
        }
    }
}
