/*
 * Reads a JSON object into a TimeSkip by passing each known key to the matching Builder setter and
 * building at the end.
 */
package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.config.ConfigItemParser
import ag.obraria.avvplayer.util.getOrSkipBoolean
import ag.obraria.avvplayer.util.getOrSkipInt

import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

class TimeSkipParser : ConfigItemParser<TimeSkip> {
    @Throws(JSONException::class)
    override fun parse(json: JSONObject): TimeSkip {
        val builder = TimeSkip.Builder()

        // Each setter runs from its helper's lambda; any setter that is not called leaves the
        // Builder default in place.
        json.getOrSkipInt("seekButtonSeconds") { builder.seekButtonSeconds(it) }
        json.getOrSkipBoolean("enableSeekBehind") { builder.enableSeekBehind(it) }
        json.getOrSkipBoolean("enableSeekForward") { builder.enableSeekForward(it) }
        // Here the JSON key names differ from the builder names: enableProgressBar sets
        // enableProgressbar, and enableTime sets enableTimeLabels.
        json.getOrSkipBoolean("enableProgressBar") { builder.enableProgressbar(it) }
        json.getOrSkipBoolean("enableTime") { builder.enableTimeLabels(it) }
        // The config gives the hide delay in seconds
        json.getOrSkipInt("controlBarHideDelay") { builder.controlBarHideDelay(it.toLong(), TimeUnit.SECONDS) }

        // Build runs last, so every value read above is applied; for example, a
        // controlBarHideDelay of 3 arrives as 3000 ms.
        return builder.build()
    }
}
