/*
 * Turns heartbeat response text into an AVVHeartbeatResponse. It accepts either a
 * status/message/data/code object or an object with a boolean success. Text that is not valid JSON
 * is treated as an empty object, so it ends up as an error response instead of throwing.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat

import ag.obraria.avvplayer.task.parser.AVVParser
import org.json.JSONException
import org.json.JSONObject

internal class AVVHeartbeatResponseParser : AVVParser<AVVHeartbeatResponse> {

    override fun parse(input: String): AVVHeartbeatResponse {
        val responseJson = try {
            JSONObject(input)
        } catch (jsonException: JSONException) {
            JSONObject()
        }
        return when {
            // For example, {"status":"ok","data":"abc"} gives status "ok", message "", data "abc"
            // and code 0.
            responseJson.has("status") -> AVVHeartbeatResponse(
                responseJson.optString("status", "error"),
                responseJson.optString("message", ""),
                responseJson.optString("data", ""),
                responseJson.optInt("code", 0)
            )
            // {"success":true} gives "success" with empty data, which start() treats as a failed
            // initialization.
            responseJson.has("success") -> AVVHeartbeatResponse(
                if (responseJson.optBoolean("success")) "success" else "error",
                "",
                "",
                0
            )
            else -> AVVHeartbeatResponse(
                "error",
                "",
                "",
                0
            )
        }
    }
}
