/*
 * Turns the JSON body of a stream access response into a TelekomCDNStream, reading status, message
 * and code from the top level and the stream, backup and DRM tokens from under data.
 */
package de.meldalio.sport.ui.video.marvin.streamurlprovider

import ag.obraria.avvplayer.task.parser.AVVParser
import org.json.JSONObject

class TelekomCDNParser: AVVParser<TelekomCDNStream> {

    /**
     * Returns null only when the object itself is missing; an object without a dash key yields
     * optString's empty string instead.
     */
    private fun getStream(json: JSONObject?): String? {
        return if (json != null) {
            json.optString("dash")
        } else {
            null
        }
    }

    override fun parse(input: String): TelekomCDNStream {
        val obj: JSONObject = JSONObject(input)
        // A missing status defaults to "error", so a body without it is handled as a failure
        // downstream.
        val status = obj.optString("status", "error")
        val message = obj.optString("message", "")
        val code = obj.optInt("code", 0)
        val streamJson = obj.optJSONObject("data")?.optJSONObject("stream")
        val backupStreamJson = obj.optJSONObject("data")?.optJSONObject("backup")
        var drmToken = obj.optJSONObject("data")?.optString("drmToken")
        val multiDrmToken = obj.optJSONObject("data")?.optJSONObject("multiDrm").let { obj.optJSONObject("data")?.optJSONObject("multiDrm")?.optString("token") }

        val streamUrl = getStream(streamJson)
        val backupStream = getStream(backupStreamJson)

        return TelekomCDNStream(status, message , streamUrl, backupStream, drmToken, multiDrmToken, code)
    }
}
