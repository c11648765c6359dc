/*
 * Turns a JSON object into a feature config. A "premiumUrl" string, when present, becomes the URL.
 * Each entry of the optional "premiumFeatures" array is mapped to a feature type and added through
 * the builder, which silently drops unknown and repeated types.
 */
package ag.obraria.avvplayer.player.feature

import ag.obraria.avvplayer.config.ConfigItemParser
import ag.obraria.avvplayer.util.getOrSkipString

import org.json.JSONException
import org.json.JSONObject

internal class FeatureParser : ConfigItemParser<AVVFeatureConfig> {

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): AVVFeatureConfig {
        val premiumFeatures = json.optJSONArray("premiumFeatures")

        AVVFeatureConfig.Builder().let { builder ->
            json.getOrSkipString("premiumUrl") { builder.url(it) }
            premiumFeatures
                ?.let { p ->
                    repeat(p.length()) { index ->
                        builder.addFeature(AVVFeatureType.fromString(p.getString(index)))
                    }
                }
            return builder.build()
        }
    }
}
