/*
 * Builds an AVVEndScreen from the optional "endscreen" object of a config JSON by passing each
 * field that is present to AVVEndScreen.Builder. Absent keys, or a missing endscreen object, leave
 * the builder's own values in place. Related videos are parsed one by one with
 * AVVRelatedVideoConfigParser and added in array order.
 */
package ag.obraria.avvplayer.player.endscreen

import ag.obraria.avvplayer.config.ConfigItemParser
import ag.obraria.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideoConfigParser
import org.json.JSONObject

public class AVVEndscreenConfigParser : ConfigItemParser<AVVEndScreen> {

    private val endScreen = "endscreen"
    private val enabled = "enabled"
    private val countdown = "countdown"
    private val countdownTime = "countdownTime"
    private val template = "template"
    private val related = "related"

    override fun parse(json: JSONObject): AVVEndScreen {
        val builder = AVVEndScreen.Builder()
        if (json.has(endScreen)) {
            val endScreenObject = json.getJSONObject(endScreen)
            // Each field is checked with has() first, but a present value of the wrong type still
            // makes getBoolean or getInt throw JSONException.
            if (endScreenObject.has(enabled))
                builder.enabled(endScreenObject.getBoolean(enabled))
            if (endScreenObject.has(countdown))
                builder.countdown(endScreenObject.getBoolean(countdown))
            if (endScreenObject.has(countdownTime))
                // The JSON key is countdownTime, and its value is passed to the builder as
                // seconds.
                builder.countdownSeconds(endScreenObject.getInt(countdownTime))
            if (endScreenObject.has(template))
                builder.template(endScreenObject.getInt(template))
            val relatedVideos = endScreenObject.optJSONArray(related)
            // optJSONArray gives null when the key is absent or is not an array, and then the loop
            // is skipped. Entries that are not JSON objects are dropped without error.
            relatedVideos?.let { array ->
                for (i in 0 until array.length()) {
                    (array[i] as? JSONObject)?.let { itemObject ->
                        builder.addRelatedVideo(AVVRelatedVideoConfigParser().parse(itemObject))
                    }
                }
            }
        }
        return builder.build()
    }
}
