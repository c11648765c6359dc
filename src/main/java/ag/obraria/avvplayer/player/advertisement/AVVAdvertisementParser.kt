/*
 * Builds one AVVAdvertisement from a slot object that must contain both id and url. The time and
 * loop fields are passed to the builder only when they are present.
 */
package ag.obraria.avvplayer.player.advertisement

import org.json.JSONObject

/**
 * Parser for a single ad.
 *
 * Expects JSON
 *
 * {
 *     "id": "1",
 *     "time": 1588482313960,
 *     "url": "//cdn.example/link/to/m3u8",
 *     "loop": false
 * }
 */
internal class AVVAdvertisementParser {
    /**
     * Parses JSONObject.
     */
    fun parseAdvertisement(data: JSONObject?): AVVAdvertisement? {
        // A null object yields null.
        data?.let {
            if (data.has("id") && data.has("url")) {
                // optString turns a numeric id such as 1 into "1".
                val id = data.optString("id")
                val url = data.optString("url")
                val builder = AVVAdvertisement.Builder(id, url)

                if (data.has("time")) {
                    // optLong gives 0 when time cannot be read as a number.
                    builder.time(data.optLong("time"))
                }

                if (data.has("loop")) {
                    builder.loop(data.optBoolean("loop"))
                }

                return builder.build()
            }
        }

        return null
    }
}
