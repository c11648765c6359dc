/*
 * Builds an AVVCaptions from a JSON config. A "captions" object that carries a "url" array is
 * taken as the full caption setup, and its tracks are added and returned at once. Otherwise,
 * turning on either "enableEmbeddedCC" or "enableAutomaticCC" enables CEA-608 captions.
 */
package ag.obraria.avvplayer.player.tracks.captions

import ag.obraria.avvplayer.config.ConfigItemParser
import org.json.JSONObject

internal class CaptionsParser : ConfigItemParser<AVVCaptions> {
    override fun parse(json: JSONObject): AVVCaptions {
        val builder = AVVCaptions.Builder()

        val captionsDict = json.optJSONObject("captions")
        if (captionsDict != null) {
            builder.enabled(captionsDict.optBoolean("enabled"))

            val typeValue = captionsDict.optString("type")
            builder.type(typeValue)

            val captionsArray = captionsDict.optJSONArray("url")
            if (captionsArray != null) {
                for (i in 0 until captionsArray.length()) {
                    // Each array entry must be a JSON object, because the cast throws on any other
                    // value.
                    val element = captionsArray[i] as JSONObject
                    val language = element.optString("language")
                    val label = element.optString("label")
                    val url = element.optString("url")
                    builder.addCaption(language, label, url)
                }
                return builder.build()
            }
        }

        // Reached when there is no "captions" object or it has no "url" array, so these flags can
        // override enabled and type set above.
        val enableEmbeddedCC = json.optBoolean("enableEmbeddedCC", false)
        val enableAutomaticCC = json.optBoolean("enableAutomaticCC", false)
        val isEmbeddedCCEnabledByTool = enableEmbeddedCC || enableAutomaticCC

        if (isEmbeddedCCEnabledByTool) {
            builder.enabled(true)
            builder.type(AVVCaptionType.CEA_608)
        }

        return builder.build()
    }
}
