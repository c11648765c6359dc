package ag.obraria.avvplayer.config

import org.json.JSONException
import org.json.JSONObject

/**
 * Describes an interface for a class that can parse a configuration parameter out of a JSONObject
 */
fun interface ConfigItemParser<out OUT : AVVConfigItem<OUT>> {
    /**
     * Parses the variant out of the given json
     */
    @Throws(JSONException::class)
    fun parse(json: JSONObject): OUT
}
