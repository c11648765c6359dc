/*
 * Parses a JSON stream-access response into an AVVStreamAccess with status, message, code and a
 * Data part. A missing status becomes "error", which the provider treats as failure. The data
 * object supplies the access URL list, the stream URL and an optional DRM token.
 */
package ag.obraria.avvplayer.streamurlproviding.impl.streamaccess

import ag.obraria.avvplayer.task.parser.AVVParser
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AVVStreamAccessParser : AVVParser<AVVStreamAccess> {

    override fun parse(input: String): AVVStreamAccess {
        // Input that is not a JSON object makes the constructor throw JSONException.
        val json = JSONObject(input)
        val access = AVVStreamAccess()
        access.status = json.optString("status", "error")
        access.message = json.optString("message", "")
        access.code = json.optInt("code", 0)
        val dataJson = getData(json)
        val data = AVVStreamAccess.Data()
        // When data is absent or not an object, the attached Data keeps its default values.
        dataJson?.apply {
            data.streamAccess = parseStringList(opt("stream-access"))
            data.stream = parseStream(optString("stream"))
            // Checking has() makes an absent token null instead of the empty string that optString
            // would return.
            data.drmToken = if (has("drmToken")) optString("drmToken") else null
        }
        access.data = data
        return access
    }

    /**
     * The safe cast turns a data value that is not an object into null.
     */
    private fun getData(obj: JSONObject): JSONObject? = obj.opt("data") as? JSONObject

    @Throws(JSONException::class)
    private fun parseStream(stream: String?): String? {
        return stream?.run {
            // A stream value that is itself a JSON object yields its "dash" entry, so
            // '{"dash":"u"}' becomes "u" and a missing dash becomes null.
            if (startsWith("{") && endsWith("}")) {
                JSONObject(this).optString("dash").ifEmpty { null }
            } else {
                this
            }
        }
    }

    /**
     * A single string becomes a one-element list and an array is copied element by element; a
     * non-string element throws ClassCastException, and any other value gives null.
     */
    private fun parseStringList(jsonElement: Any?): List<String>? {
        val stringList = jsonElement as? String
        if (stringList != null) {
            return listOf(stringList)
        }
        (jsonElement as? JSONArray)?.let {
            val stringArray = mutableListOf<String>()
            for (i in 0 until it.length()) {
                stringArray.add(it[i] as String)
            }
            return stringArray
        }
        return null
    }
}
