/*
 * Turns the "analytics" JSON array into an AVVAnalytics, registering each object element under its
 * "handler" string.
 */
package ag.obraria.avvplayer.player.analytics

import ag.obraria.avvplayer.config.ConfigItemParser
import org.json.JSONArray
import org.json.JSONObject

class AVVAnalyticsParser : ConfigItemParser<AVVAnalytics> {
    override fun parse(json: JSONObject): AVVAnalytics {
        // A missing or non-array "analytics" value gives null, which parseArray turns into an
        // empty AVVAnalytics.
        return json.optJSONArray("analytics").parseArray()
    }

    private fun JSONArray?.parseArray(): AVVAnalytics {
        val builder = AVVAnalytics.Builder()
        this?.let { jsonArray ->
            for (i in 0 until jsonArray.length()) {
                // Elements that are not JSON objects are skipped, and an element without "handler"
                // is still added under optString's default.
                jsonArray.optJSONObject(i)?.also { analyticsHandler ->
                    val type = analyticsHandler.optString("handler")
                    builder.addHandler(type, analyticsHandler)
                }
            }
        }
        // The builder's enabled flag is never set here, so the result starts disabled.
        return builder.build()
    }
}
