/*
 * Reads the "customUserMessages" object into CustomUserMessages, one message per key. A missing
 * object gives an empty result, and a value that is not a string is stored as an empty string.
 */
package ag.obraria.avvplayer.player.customMessage

import ag.obraria.avvplayer.config.ConfigItemParser
import org.json.JSONException
import org.json.JSONObject

class CustomUserMessageParser : ConfigItemParser<CustomUserMessages> {

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): CustomUserMessages {
        val builder = CustomUserMessages.Builder()
        val customMessageNode = json.optJSONObject("customUserMessages")
        customMessageNode?.keys()?.forEach {
            builder.addMessage(
                it,
                customMessageNode.get(it) as? String ?: ""
            )
        }
        return builder.build()
    }
}
