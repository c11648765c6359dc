/*
 * Turns a JSON response body into a StreamStatus by reading two boolean flags and passing them to
 * StreamStatus.get.
 */
package ag.obraria.avvplayer.player.metadata

import ag.obraria.avvplayer.task.parser.AVVParser
import org.json.JSONObject

class AVVStreamStatusParser : AVVParser<StreamStatus> {
    override fun parse(input: String): StreamStatus {
        val jsonObject = JSONObject(input)
        // Absent or non-boolean flags read as false.
        val isStreamLive = jsonObject.optBoolean("isLive")
        val isStreamDelivered = jsonObject.optBoolean("isDelivered")
        return StreamStatus.get(isStreamLive, isStreamDelivered)
    }
}
