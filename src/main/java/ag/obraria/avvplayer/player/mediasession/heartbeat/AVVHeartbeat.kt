/*
 * Holds the heartbeat requests and timing of one video and is created only through Builder, which
 * turns plain URLs into POST request definitions. The type decides whether a ticket is fetched
 * with initializeRequest or supplied in ticket. enabled stays mutable after building, so
 * validation can switch the heartbeat off later.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat

import ag.obraria.avvplayer.config.AVVConfigItem
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import ag.obraria.avvplayer.task.http.AVVRequestDef

/**
 * Heartbeat (concurrency check) configuration of a video: a ticket is obtained (initialize request
 * for [HeartbeatType.DEFAULT], [ticket] otherwise), validated every [validationIntervalMs] with
 * [validationRequest] and given back with [cancelRequest] when playback stops.
 *
 * The request URLs may be relative; the app completes them when it adapts the config, and
 * ConfigValidation disables the heartbeat when they are not valid URLs.
 */
class AVVHeartbeat private constructor(
    var enabled: Boolean,
    val type: HeartbeatType,
    /**
     * Request for a new ticket. Present for [HeartbeatType.DEFAULT].
     */
    val initializeRequest: AVVRequestDef?,
    val validationRequest: AVVRequestDef,
    /**
     * Optional request that gives the ticket back.
     */
    val cancelRequest: AVVRequestDef?,
    val validationIntervalMs: Long,
    /**
     * Fixed ticket for heartbeats that are not of type [HeartbeatType.DEFAULT].
     */
    val ticket: String?
) : AVVConfigItem<AVVHeartbeat> {

    /**
     * Defaults: disabled, [HeartbeatType.DEFAULT], empty URLs, a validation every 30 seconds.
     * Requests are POSTs with a multipart body, so the ticket can be added to them.
     */
    class Builder {
        /**
         * Disabled by default, so a config without heartbeat data never starts a heartbeat.
         */
        private var enabled: Boolean = false
        private var type: HeartbeatType = HeartbeatType.DEFAULT
        private var initializeUrl: String = ""
        private var validationUrl: String = ""
        private var cancelUrl: String? = null
        private var validationIntervalMs: Long = DEFAULT_VALIDATION_INTERVAL_MS
        private var ticket: String? = null

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun type(type: HeartbeatType) = apply { this.type = type }

        fun initializeUrl(url: String) = apply { this.initializeUrl = url }

        fun validationUrl(url: String) = apply { this.validationUrl = url }

        fun cancelUrl(url: String?) = apply { this.cancelUrl = url }

        /**
         * Values of zero or less are ignored.
         */
        fun validationIntervalMs(intervalMs: Long) = apply {
            // Example: 0 or -5 keep the previous interval (30_000 ms by default), while 45_000
            // replaces it.
            if (intervalMs > 0) this.validationIntervalMs = intervalMs
        }

        fun ticket(ticket: String?) = apply { this.ticket = ticket }

        /**
         * initializeRequest exists only for DEFAULT; for other types it is null and ticket has to
         * be supplied. cancelRequest exists only when a cancel URL was set, whereas
         * validationRequest is always built, with an empty URL if none was given.
         */
        fun build(): AVVHeartbeat = AVVHeartbeat(
            enabled = enabled,
            type = type,
            initializeRequest = if (type == HeartbeatType.DEFAULT) postRequest(initializeUrl) else null,
            validationRequest = postRequest(validationUrl),
            cancelRequest = cancelUrl?.let { postRequest(it) },
            validationIntervalMs = validationIntervalMs,
            ticket = ticket
        )

        /**
         * Each request gets its own new mutable map, so adding the ticket to one request never
         * changes another.
         */
        private fun postRequest(url: String) =
            AVVRequestDef(url, AVVPostRequestData(mutableMapOf<String, String>()))
    }

    companion object {
        const val DEFAULT_VALIDATION_INTERVAL_MS = 30_000L
    }
}
