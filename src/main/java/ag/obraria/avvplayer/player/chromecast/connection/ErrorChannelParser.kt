/*
 * Reads the numeric "code" field from an error-channel JSON message, returning -1 when the field
 * is absent or the text cannot be parsed.
 */
package ag.obraria.avvplayer.player.chromecast.connection

import ag.obraria.avvplayer.task.parser.AVVParser
import ag.obraria.avvplayer.util.AVVLog
import org.json.JSONObject

class ErrorChannelParser : AVVParser<Int> {

    override fun parse(input: String): Int {
        // Preset to -1 so a thrown parse failure still returns a value.
        var jsonNumber = -1
        try {
            AVVLog.d("AVVCastConnection", input)
            val json = JSONObject(input)
            jsonNumber = json.optInt("code", -1)
        } catch (e: Throwable) {
            AVVLog.e("AVVCastConnection", "${e.message} while parsing Error Data JSON! \n$input")
            e.printStackTrace()
        }
        return jsonNumber
    }
}
