/*
 * Builds an AVVQuality from the optional "quality" object of a config JSON. Keys that are missing
 * leave the Builder defaults, so an absent object gives a disabled quality with no labels.
 */
package ag.obraria.avvplayer.player.tracks.quality

import ag.obraria.avvplayer.config.ConfigItemParser
import org.json.JSONException
import org.json.JSONObject

class AVVQualityParser : ConfigItemParser<AVVQuality> {
    @Throws(JSONException::class)
    override fun parse(json: JSONObject): AVVQuality {
        val jsonConfig = json.optJSONObject("quality")
        return AVVQuality.Builder().also {
            jsonConfig?.let { qualityJsonObject ->
                if (qualityJsonObject.has("enabled")) {
                    it.enabled(qualityJsonObject.optBoolean("enabled"))
                }

                if (qualityJsonObject.has("maxBitrate")) {
                    // Config values are in kbit/s and are stored as bit/s.
                    it.maxBitrate(qualityJsonObject.optInt("maxBitrate"), BitrateUnit.KBPS)
                }

                val qualityNamesJsonArray = qualityJsonObject.optJSONArray("labels")
                qualityNamesJsonArray?.let { jsonArray ->
                    for (i in 0 until jsonArray.length()) {
                        // getJSONObject throws JSONException if an entry is not an object, which
                        // is why parse declares it.
                        val qualityNameJson = jsonArray.getJSONObject(i)
                        val label = qualityNameJson.optString("label", "default")
                        // Entries without "bitrate" are skipped. A missing "label" becomes
                        // "default".
                        if (qualityNameJson.has("bitrate")) {
                            it.addQualityLabel(
                                label,
                                qualityNameJson.optInt("bitrate"),
                                BitrateUnit.KBPS
                            )
                        }
                    }
                }
            }
        }.build()
    }
}
