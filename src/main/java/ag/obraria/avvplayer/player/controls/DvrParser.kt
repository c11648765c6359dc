/*
 * Builds a DVR config from JSON and passes the "allowDVR" boolean to the builder through
 * getOrSkipBoolean. Whatever that call skips leaves the builder's default.
 */
package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.config.ConfigItemParser
import ag.obraria.avvplayer.util.getOrSkipBoolean

import org.json.JSONObject

class DvrParser : ConfigItemParser<DVR> {
    override fun parse(json: JSONObject): DVR {
        val builder = DVR.Builder()
        json.getOrSkipBoolean("allowDVR") { builder.allowDvr(it) }
        return builder.build()
    }
}
