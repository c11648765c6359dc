/*
 * Config parser for the heartbeat part: each key present in the config is passed to an
 * AVVHeartbeat.Builder, and the built heartbeat is returned.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat

import ag.obraria.avvplayer.config.ConfigItemParser
import ag.obraria.avvplayer.util.getOrSkipBoolean
import ag.obraria.avvplayer.util.getOrSkipLong
import ag.obraria.avvplayer.util.getOrSkipString
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Reads the "heartbeat" object of the video config:
 * ```
 * "heartbeat": { "enabled": true, "type": "default", "initializeUrl": "/hb/init",
 *                "validationUrl": "/hb/validate", "cancelUrl": "/hb/cancel",
 *                "validationInterval": 30, "ticket": "..." }
 * ```
 * "validationInterval" is in seconds. A missing object or key keeps the builder's default, so a
 * config without heartbeat gives a disabled heartbeat.
 */
class AVVHeartbeatConfigParser : ConfigItemParser<AVVHeartbeat> {

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): AVVHeartbeat {
        val builder = AVVHeartbeat.Builder()
        // optJSONObject gives null for a missing or non-object value, which skips the whole block.
        // Inside apply, the heartbeat object is the receiver that the getOrSkip calls read from.
        json.optJSONObject("heartbeat")?.apply {
            getOrSkipBoolean("enabled") { builder.enabled(it) }
            // The type text goes through HeartbeatType.fromString, and a type other than DEFAULT
            // means no initialize request is built.
            getOrSkipString("type") { builder.type(HeartbeatType.fromString(it)) }
            getOrSkipString("initializeUrl") { builder.initializeUrl(it) }
            getOrSkipString("validationUrl") { builder.validationUrl(it) }
            getOrSkipString("cancelUrl") { builder.cancelUrl(it) }
            getOrSkipLong("validationInterval") {
                // Converts seconds to milliseconds: 30 gives 30_000. The builder then ignores zero
                // or negative values.
                builder.validationIntervalMs(TimeUnit.SECONDS.toMillis(it))
            }
            getOrSkipString("ticket") { builder.ticket(it) }
        }
        return builder.build()
    }
}
