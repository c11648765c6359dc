/*
 * Builds an AVVAdvertisementConfiguration from the "advertisement" object of a JSON config,
 * copying flags and ad lists into the Builder. Pre-, mid- and post-roll arrays go to the default
 * collections, and the same arrays inside a nested "premium" object go to the premium ones.
 */
package ag.obraria.avvplayer.player.advertisement

import ag.obraria.avvplayer.config.ConfigItemParser
import ag.obraria.avvplayer.util.getOrSkipBoolean
import ag.obraria.avvplayer.util.getOrSkipInt
import ag.obraria.avvplayer.util.getOrSkipString
import ag.obraria.avvplayer.util.optBooleanCompat

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AVVAdvertisementConfigurationParser : ConfigItemParser<AVVAdvertisementConfiguration> {

    /**
     * A missing or non-array key gives null, so the range is 0 until 0 and nothing is added.
     */
    private fun parseAdvertisementList(adJson: JSONObject, jsonKey: String, adder: (AVVAdvertisement) -> Unit) {
        val jsonList: JSONArray? = adJson.optJSONArray(jsonKey)
        (0 until (jsonList?.length() ?: 0)).forEach {
            // Entries that are not objects, or that parseAdvertisement turns into null, are
            // skipped without stopping the loop.
            AVVAdvertisementParser().parseAdvertisement(jsonList?.optJSONObject(it))?.let(adder)
        }
    }

    private fun parseMidRollList(adJson: JSONObject, adder: (AVVAdvertisement) -> Unit) {
        parseAdvertisementList(adJson, "invideos", adder)
    }

    private fun parsePostRollList(adJson: JSONObject, adder: (AVVAdvertisement) -> Unit) {
        parseAdvertisementList(adJson, "postrolls", adder)
    }

    private fun parsePreRollList(adJson: JSONObject, adder: (AVVAdvertisement) -> Unit) {
        parseAdvertisementList(adJson, "prerolls", adder)
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): AVVAdvertisementConfiguration {
        // Without an "advertisement" object the builder defaults are returned, with ads disabled
        // and empty collections.
        val adJson = json.optJSONObject("advertisement")
        return AVVAdvertisementConfiguration.Builder().apply {
            adJson?.let {
                // pauseEnabled is always set, while the getOrSkip helpers only pass values to the
                // setter callbacks they are given.
                pauseEnabled(it.optBooleanCompat("pauseEnabled"))
                it.getOrSkipInt("skipTime") { value -> skipTimer(value) }
                it.getOrSkipBoolean("skipEnabled") { value -> skipEnabled(value) }
                it.getOrSkipBoolean("enabled") { value -> enabled(value) }
                it.getOrSkipString("client") { value -> client(value) }
                it.getOrSkipString("adTriggerUrl") { url -> adTriggerUrl(url) }

                parsePreRollList(it) { ad -> addDefaultPreRoll(ad) }
                parseMidRollList(it) { ad -> addDefaultMidRoll(ad) }
                parsePostRollList(it) { ad -> addDefaultPostRoll(ad) }

                // An absent "premium" object leaves the premium collections empty.
                it.optJSONObject("premium")?.also { premium ->
                    parsePreRollList(premium) { ad -> addPremiumPreRoll(ad) }
                    parseMidRollList(premium) { ad -> addPremiumMidRoll(ad) }
                    parsePostRollList(premium) { ad -> addPremiumPostRoll(ad) }
                }
            }
        }.build()
    }
}
