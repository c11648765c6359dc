/*
 * Connects the video player to a Youbora analytics plugin held by the application object. When a
 * stream URL is provided, it fetches the plugin from TKSApplication and passes the title, the
 * session id, network metrics, the live flag and the URL to methods of the plugin's c2() object.
 * On the first player it also attaches a PlayerAdapter and registers for foreground events. Player
 * errors go to the plugin with JSON metadata. On media session release some c2() values are reset,
 * and on player destruction the stored player is dropped and the listener removed, so a later
 * stream can attach a new adapter.
 */
package de.meldalio.sport.ui.video.analytics

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.analytics.AVVAnalyticsDelegate
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.mediasession.AVVStreamType

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.media3.exoplayer.ExoPlayer

import com.npaw.youbora.lib6.YouboraUtil
import com.npaw.youbora.lib6.adapter.PlayerAdapter
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin

import de.meldalio.sport.R
import de.meldalio.sport.TKSApplication
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.utils.Foreground
import de.meldalio.sport.ui.util.NetworkCheckerHelper
import de.meldalio.sport.ui.util.NetworkUtils

import org.json.JSONObject

import timber.log.Timber

class YouboraAnalytics(networkCheckerHelper: NetworkCheckerHelper) : AVVAnalyticsDelegate,
    Foreground.AppVisibilityListener {
    /**
     * Read only when building error metadata, for its offline timestamp.
     */
    private val networkCheckerHelper: NetworkCheckerHelper

    /**
     * Stays null until a stream URL arrives with an Activity context and a non-null player, so
     * each use checks it first.
     */
    private var youboraPlugin: Plugin? = null
    /**
     * A non-null value blocks creating another adapter until destroyAnalyticsOnPlayerDestroyed
     * clears it.
     */
    private var exoPlayer: ExoPlayer? = null
    private var networkUtils: NetworkUtils

    init {
        this.networkCheckerHelper = networkCheckerHelper
        this.networkUtils = NetworkUtils()
    }

    /**
     * Also forms the log tag, giving "TKSyoubora".
     */
    override val type: String
        get() = "youbora"

    /**
     * Passes empty strings to R1 and M1 and clears the collections returned by t0() and n1(),
     * undoing values set in createAnalyticsOnStreamUrlProvided. Each step re-checks the plugin and
     * c2() for null. The player argument is not used.
     */
    override fun destroyAnalyticsOnMediaSessionReleased(player: ExoPlayer?) {
        if (youboraPlugin != null && youboraPlugin!!.c2() != null) {
            youboraPlugin!!.c2().R1("")
        }
        if (youboraPlugin != null && youboraPlugin!!.c2() != null) {
            youboraPlugin!!.c2().M1("")
        }
        if (youboraPlugin != null && youboraPlugin!!.c2() != null && youboraPlugin!!.c2()
                .t0() != null
        ) {
            youboraPlugin!!.c2().t0().clear()
        }
        if (youboraPlugin != null && youboraPlugin!!.c2() != null && youboraPlugin!!.c2()
                .n1() != null
        ) {
            youboraPlugin!!.c2().n1().clear()
        }
        Timber.Forest.d(
            tag,
            "cleared contentTitle, contentCustomDimension1, contentMetrics and sessionMetrics of youboraPlugin.options"
        )
    }

    /**
     * Acts only while a player is attached. Clearing the field lets the next stream URL attach a
     * fresh PlayerAdapter, and removing the listener stops onBecameForeground calls. The plugin
     * reference is kept.
     */
    override fun destroyAnalyticsOnPlayerDestroyed() {
        if (exoPlayer != null) {
            Timber.Forest.d(
                tag,
                "Exoplayer instance " + (if (exoPlayer != null) exoPlayer.hashCode() else 0) + " destroyed"
            )
            exoPlayer = null
            val foreground = Foreground.getInstance()
            foreground?.removeListener(this)
            Timber.Forest.d(tag, "foreground listener " + hashCode() + " removed")
        }
    }

    val tag: String = "TKS$type"

    /**
     * Errors with code 505 are dropped unless their technical description equals the
     * player_heartbeat_error_long string, and all other codes pass. For example, 404 is reported,
     * while a 505 with any other description is not. With a null context the comparison is against
     * null. Nothing is sent before a plugin has been set.
     */
    override fun onAVVError(context: Context?, player: ExoPlayer?, analyticsData: JSONObject, error: AVVError) {
        if (error.internalErrorCode != 505 || error.technicalDescription == (context?.getString(R.string.player_heartbeat_error_long))) {
            Timber.Forest.d(tag, "fireError: " + error.internalErrorCode + " -> " + error.technicalDescription)
            if (youboraPlugin != null) {
                // e3 receives the object YouboraUtil.a builds from the code as text, the
                // description, the metadata JSON as a string and "error".
                youboraPlugin!!.e3(
                    YouboraUtil.a(
                        error.internalErrorCode.toString(),
                        error.technicalDescription,
                        createYouboraJsonMetadata(error).toString(),
                        "error"
                    )
                )
            }
        }
    }

    /**
     * Calls o() then k() on the adapter from y0(), and does nothing when there is no plugin or no
     * adapter.
     */
    override fun onBecameForeground() {
        Timber.Forest.d(tag, "onBecameForeground")
        if (youboraPlugin != null) {
            val adapter = youboraPlugin!!.y0()
            if (adapter != null) {
                adapter.o()
                adapter.k()
                Timber.Forest.d(tag, "fireStart called on adapter")
            }
        }
    }

    override fun onBecameBackground() {
    }

    /**
     * Constant text passed to L1 for every stream.
     */
    private val versionName: String
        get() = "Version 10.2.2.1 (Build 1111)"

    /**
     * Builds {"error": {technical_description, user_description, external_error_code},
     * "offline_state": timestamp}. A null or blank description is replaced by "<empty>", so a
     * description of "  " is sent as "<empty>" and both keys always carry text.
     */
    private fun createYouboraJsonMetadata(error: AVVError): JSONObject {
        val metaData = JSONObject()
        val errorObject = JSONObject()
        val technicalDescription = error.technicalDescription
        errorObject.put(
            "technical_description",
            if (technicalDescription.isNullOrBlank()) "<empty>" else technicalDescription
        )
        val localizedDescription = error.localizedDescription
        errorObject.put(
            "user_description",
            if (localizedDescription.isNullOrBlank()) "<empty>" else localizedDescription
        )
        errorObject.put("external_error_code", error.externalErrorCode)
        metaData.put("error", errorObject)
        metaData.put("offline_state", networkCheckerHelper.offlineTimeStamp)
        return metaData
    }

    override fun createAnalyticsOnStreamUrlProvided(
        context: Context?,
        exoPlayer: ExoPlayer?,
        analyticsData: JSONObject,
        config: AVVConfig,
        streamUrl: String
    ) {
        // Nothing happens unless the context is an Activity and a player is given.
        if (context != null && exoPlayer != null && (context is Activity)) {
            // Used only for logging. Missing keys yield "".
            val account: String = analyticsData.optString("account", "")

            val contentTitle: String = analyticsData.optString("title", "")
            val contentCustomDimension1 = "AndroidMobile"
            val contentMetrics = Bundle()
            // Telemetry and connection type share one Bundle, which is later passed to both P1 and
            // W1.
            val networkTelemetry = networkUtils.getWifiTelemetry(context)

            contentMetrics.putString("DT WIFI Telemetry", networkTelemetry)
            contentMetrics.putString(
                "networkConnectionType",
                networkUtils.getConnectionType(context, true)
            )
            Timber.Forest.d(
                tag,
                "account: $account, contentTitle: $contentTitle, contentCustomDimension1: $contentCustomDimension1, DT WIFI Telemetry: " + contentMetrics.getString(
                    "DT WIFI Telemetry"
                ) + ", networkConnectionType: " + contentMetrics.getString("networkConnectionType") + ")"
            )

            // Requires the application to be a TKSApplication, or the cast throws. The plugin is
            // re-read on every call, replacing the field.
            val app = (context as Activity).applicationContext as TKSApplication
            youboraPlugin = app.youboraPlugin

            if (youboraPlugin != null && youboraPlugin!!.c2() != null) {
                youboraPlugin!!.c2().R1(contentTitle)
            }
            if (youboraPlugin != null && youboraPlugin!!.c2() != null) {
                youboraPlugin!!.c2().K1()
            }
            if (youboraPlugin != null && youboraPlugin!!.c2() != null) {
                youboraPlugin!!.c2().L1(versionName)
            }
            if (youboraPlugin != null && youboraPlugin!!.c2() != null) {
                youboraPlugin!!.c2().M1(contentCustomDimension1)
            }
            if (youboraPlugin != null && youboraPlugin!!.c2() != null) {
                youboraPlugin!!.c2().N1(MiscSettings.sessionId)
            }
            if (youboraPlugin != null && youboraPlugin!!.c2() != null) {
                youboraPlugin!!.c2().P1(contentMetrics)
            }
            if (youboraPlugin != null && youboraPlugin!!.c2() != null) {
                youboraPlugin!!.c2().W1(contentMetrics)
            }
            if (youboraPlugin != null && youboraPlugin!!.c2() != null) {
                youboraPlugin!!.c2().V1(false)
            }
            if (youboraPlugin != null && youboraPlugin!!.c2() != null) {
                // True only for the LIVE stream type, so any other type sends false.
                youboraPlugin!!.c2()
                    .O1(config.streamMetaData.streamType == AVVStreamType.LIVE)
            }
            if (youboraPlugin != null) {
                // h3 receives the Activity itself.
                youboraPlugin!!.h3(context)
            }
            Timber.Forest.d(
                tag,
                "set activity: " + context.javaClass.simpleName + " to youboraPlugin.activity"
            )
            if (youboraPlugin != null && youboraPlugin!!.c2() != null) {
                youboraPlugin!!.c2().Q1(streamUrl)
            }
            Timber.Forest.d(tag, "set contentResource: $streamUrl to youboraPlugin.options")
            // Only the first player after construction or after destroyAnalyticsOnPlayerDestroyed
            // gets an adapter. Later calls with another player still update the c2() values but
            // keep the old adapter.
            if (this.exoPlayer === null) {
                this.exoPlayer = exoPlayer
                if (youboraPlugin != null) {
                    youboraPlugin!!.i3(PlayerAdapter(exoPlayer))
                    youboraPlugin!!.c2().T1(Options.Method.POST)
                }
                val foreground = Foreground.getInstance()
                // The listener is added once per attached player and removed again in
                // destroyAnalyticsOnPlayerDestroyed.
                foreground?.addListener(this)
                Timber.Forest.d(tag, "foreground listener " + hashCode() + " added")
                Timber.Forest.d(
                    tag,
                    "Exoplayer2Adapter created with exoplayer instance " + (if (this.exoPlayer != null) this.exoPlayer.hashCode() else 0) + " and set to youboraPlugin " + (if (youboraPlugin != null) youboraPlugin.hashCode() else 0) + "."
                )
            }
        }
    }

    override fun createAnalyticsOnConfigLoaded(
        context: Context?,
        player: ExoPlayer?,
        analyticsData: JSONObject,
        config: AVVConfig
    ) {
    }
}
