/*
 * Fetches a remote configuration and, while it enables logs, buffers log output and hands it to a
 * listener on a timer. requestRemoteConfig sends the request. The success callback feeds
 * processRemoteConfig, which starts or stops monitoring, and both error callbacks stop it.
 * Starting registers a BufferLogger with YouboraLog, raises the log level to VERBOSE and starts a
 * 5-second timer. Each tick either waits or flushes. A stop asked for while the timer runs only
 * sets a flag, and the teardown happens right after the next flush.
 */
package com.npaw.youbora.lib6.monitoring

import com.npaw.youbora.lib6.Timer
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.comm.Request
import com.npaw.youbora.lib6.loggers.BufferLogger
import com.npaw.youbora.lib6.plugin.Plugin
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection
import java.util.concurrent.CopyOnWriteArrayList

internal open class RemoteMonitoring (private val listener: RemoteMonitoringListener, private val plugin: Plugin) {

    /**
     * A tick every 5000 ms, and maxTime is 12 ticks, or 60000 ms, which is the longest wait before
     * a flush is forced.
     */
    private val timeInterval = 1000L * 5
    private val maxTime = timeInterval * 12
    /**
     * A tick keeps waiting while remoteLogger.c() is at most 400.
     */
    private val minBufferSize = 400
    private val maxBufferSize = 2000
    /**
     * Time since the last flush, grown in timeInterval steps and set back to 0 after each flush.
     */
    private var deltaTime: Long = 0
    private lateinit var remoteLogger: BufferLogger
    /**
     * Set when a stop comes while the timer is running, so unregistering and stopping the timer
     * wait for stopTimerIfStopping.
     */
    private var stoppingRemoteMonitoringTimer = false
    private var remoteMonitoringEnable = false

    private lateinit var remoteMonitoringTimer: Timer
    private lateinit var remoteMonitoringInterceptorRequestSuccessListener: Request.RequestSuccessListener
    private lateinit var remoteMonitoringInterceptorRequestErrorListener: Request.RequestErrorListener

    /**
     * The logger is registered first, so it collects from construction on; the timer is created
     * here but not started.
     */
    init {
        this.registerRemoteLogger()
        remoteMonitoringTimer = Timer(RemoteMonitoringTimerListener(this), timeInterval)
        remoteMonitoringInterceptorRequestSuccessListener = Request.RequestSuccessListener { processRemoteConfig(this, it) }
        remoteMonitoringInterceptorRequestErrorListener = RemoteMonitoringErrorListener(this)
    }

    fun requestRemoteConfig() {
        val params = mutableMapOf<String, String>()
        val finalPathWithParams = plugin.t2().b(REMOTE_CONFIG_PATH, params).toMutableMap()
        // For the "nicetest" system, monitoring is stopped and no request is sent.
        if ("nicetest" == finalPathWithParams["system"]) {
            this.stopRemoteMonitoring()
        } else {
            val request = Request(plugin.O1(), REMOTE_CONFIG_PATH)
            // Keys become Strings and values are passed as Any for the request parameters.
            request.A(finalPathWithParams.map { Pair(it.key.toString(), it.value as Any) }.toMap())
            request.k(remoteMonitoringInterceptorRequestSuccessListener)
            request.j(remoteMonitoringInterceptorRequestErrorListener)
            // On success the result reaches processRemoteConfig through the companion forwarder;
            // on failure it goes to RemoteMonitoringErrorListener.
            request.t()
        }
    }

    internal fun processRemoteConfig(remoteConfigResult: String?) {
        // A null or empty result leaves all state as it is, with no stop.
        if (remoteConfigResult.isNullOrEmpty()) return
        try {
            val parent = JSONObject(remoteConfigResult)
            //Enabled logs
            val mRemoteMonitoringEnable = if (parent.has("enabledLogs"))
                parent.getBoolean("enabledLogs") else null
            // Only an explicit true starts monitoring; false, a missing key or a parse error all
            // fall through to the stop at the end.
            if (mRemoteMonitoringEnable == true) {
                remoteMonitoringEnable = mRemoteMonitoringEnable
                if (remoteMonitoringEnable) {
                    this.startRemoteMonitoring()
                } else {
                    this.stopRemoteMonitoring()
                }
                return
            }
        } catch (e: JSONException) {
            YouboraLog.b("Internal Error remote monitoring.... JSONException")
        } catch (e: StringIndexOutOfBoundsException) {
            YouboraLog.b("Internal Error remote monitoring... StringIndexOutOfBoundsException")
        }
        // remoteMonitoringEnable is not reset here, so an earlier true value stays.
        this.stopRemoteMonitoring()
    }

    fun registerRemoteLogger() {
        // Created once and reused on every later registration.
        if (!::remoteLogger.isInitialized) {
            remoteLogger = BufferLogger()
        }
        // Adds the logger only if it is absent, so repeated calls make no duplicates, and first
        // creates the shared logger list when YouboraLog has none.
        if (YouboraLog.b()?.contains(remoteLogger) != true) {
            if (YouboraLog.b() == null) {
                YouboraLog.e(CopyOnWriteArrayList())
            }
            YouboraLog.b()?.add(remoteLogger)
        }
    }

    fun unregisterRemoteLogger() {
        if (YouboraLog.b()?.contains(remoteLogger) == true) {
            YouboraLog.b()?.remove(remoteLogger)
        }
        // remoteLogger is always initialized here, because init calls registerRemoteLogger.
        remoteLogger.b(-1)
    }

    fun startRemoteMonitoring() {
        // Does nothing until processRemoteConfig has set remoteMonitoringEnable.
        if (remoteMonitoringEnable) {
            this.registerRemoteLogger()
            YouboraLog.d(YouboraLog.Level.VERBOSE)
            // A stopped timer is started; a running timer with a pending stop has that stop
            // cancelled, so it keeps going.
            if (!remoteMonitoringTimer.c() && remoteMonitoringEnable) {
                remoteMonitoringTimer.e()
            } else if (remoteMonitoringTimer.c() && remoteMonitoringEnable && stoppingRemoteMonitoringTimer) {
                stoppingRemoteMonitoringTimer = false
            }
        }
    }

    fun stopRemoteMonitoring() {
        if (remoteMonitoringTimer.c()) {
            stoppingRemoteMonitoringTimer = true
        } else if (!remoteMonitoringEnable && !stoppingRemoteMonitoringTimer) {
            this.unregisterRemoteLogger()
        }
    }

    private fun sendBufferedLogs() {
        listener.a(remoteLogger.b(maxBufferSize))
    }

    /**
     * Runs right after sendBufferedLogs, so the logger is removed only after its contents are
     * handed over.
     */
    private fun stopTimerIfStopping() {
        if (stoppingRemoteMonitoringTimer) {
            unregisterRemoteLogger()
            remoteMonitoringTimer.f()
            stoppingRemoteMonitoringTimer = false
        }
    }

    private class RemoteMonitoringTimerListener(private val remoteMonitoring: RemoteMonitoring) : Timer.TimerEventListener {
        override fun a(timeElapsed: Long) {
            // Example: while c() stays at 400 or below, ticks add 5000 each; after 12 ticks
            // deltaTime is 60000, which is not under maxTime, so the 13th tick flushes. Going
            // above 400 flushes on that tick.
            if (this.remoteMonitoring.remoteLogger.c() <= this.remoteMonitoring.minBufferSize && this.remoteMonitoring.deltaTime < this.remoteMonitoring.maxTime) {
                this.remoteMonitoring.deltaTime += this.remoteMonitoring.timeInterval
            } else {
                this.remoteMonitoring.sendBufferedLogs()
                this.remoteMonitoring.stopTimerIfStopping()
                this.remoteMonitoring.deltaTime = 0
            }
        }

    }

    private class RemoteMonitoringErrorListener(private val remoteMonitoring: RemoteMonitoring) : Request.RequestErrorListener {
        /**
         * Both error paths, with or without a connection, only ask for a stop.
         */
        override fun a(connection: HttpURLConnection) {
            this.remoteMonitoring.stopRemoteMonitoring()
        }

        override fun b() {
            this.remoteMonitoring.stopRemoteMonitoring()
        }
    }

    companion object {
        private const val REMOTE_CONFIG_PATH = "/configuration"

        /**
         * The success listener built in init calls this forwarder.
         */
        private fun processRemoteConfig(remoteMonitoring: RemoteMonitoring, remoteConfigResult: String?) {
            remoteMonitoring.processRemoteConfig(remoteConfigResult)
        }
    }

}
