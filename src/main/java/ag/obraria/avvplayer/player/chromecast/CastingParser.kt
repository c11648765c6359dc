/*
 * Reads the casting.chromecast object of a config JSON into a Casting value, copying enabled,
 * forceMediaUrl and credentialsUrl onto a Chromecast.Builder, so any value the helpers do not pass
 * on keeps the builder default.
 */
package ag.obraria.avvplayer.player.chromecast

import ag.obraria.avvplayer.config.ConfigItemParser
import ag.obraria.avvplayer.util.getOrSkipBoolean
import ag.obraria.avvplayer.util.getOrSkipString
import org.json.JSONException
import org.json.JSONObject

internal class CastingParser : ConfigItemParser<Casting> {

    /**
     * optJSONObject yields null when either level is absent or not an object, and both cases fall
     * back to a default Chromecast.
     */
    @Throws(JSONException::class)
    override fun parse(json: JSONObject): Casting = Casting(
        json.optJSONObject("casting")?.optJSONObject("chromecast")?.let { obj ->
            parseChromecast(obj)
        } ?: Chromecast.Builder().build()
    )

    @Throws(JSONException::class)
    private fun parseChromecast(obj: JSONObject): Chromecast {
        val builder = Chromecast.Builder()
        obj.getOrSkipBoolean("enabled") { builder.enabled(it) }
        obj.getOrSkipBoolean("forceMediaUrl") { builder.forceMediaUrl(it) }
        obj.getOrSkipString("credentialsUrl") { builder.credentialsUrl(it) }
        return builder.build()
    }
}
