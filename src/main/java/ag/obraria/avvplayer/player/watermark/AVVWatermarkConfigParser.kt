/*
 * Builds an AVVWaterMark from an optional config's "watermark" object; missing fields fall back to
 * false and empty strings.
 */
package ag.obraria.avvplayer.player.watermark

import org.json.JSONObject

class AVVWatermarkConfigParser {

    fun parse(json: JSONObject?): AVVWaterMark {
        val builder = AVVWaterMark.Builder()
        // A null config or a missing or non-object "watermark" entry yields the builder's
        // defaults.
        val watermarkJson = json?.optJSONObject("watermark") ?: return builder.build()
        return builder
            .enabled(watermarkJson.optBoolean("enabled"))
            .imageUrl(watermarkJson.optString("url"))
            .position(AVVWaterMark.Position.fromString(watermarkJson.optString("position")))
            .build()
    }
}
