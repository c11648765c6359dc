/*
 * Part of the licence check: turns the server's response body into the pair that becomes a
 * Licence's valid flag and message.
 */
package ag.obraria.avvplayer.player.licencing

import ag.obraria.avvplayer.task.parser.AVVParser
import org.json.JSONObject

/**
 * Reads the licence server's answer `{"valid": true|false, "reason": "..."}` into (valid, reason).
 * The fields may also sit in a "data" object. Only a JSON boolean true (or the string "true")
 * counts as valid; a missing field is invalid. Input that is not a JSON object throws
 * JSONException, which the check reports as an error.
 */
internal class LicenceValidationResponseParser : AVVParser<Pair<Boolean, String>> {

    override fun parse(input: String): Pair<Boolean, String> {
        val root = JSONObject(input)
        // The data object is used only when the root has no valid key; a valid key on the root
        // wins even when data is present.
        val json = if (!root.has(VALID) && root.optJSONObject(DATA) != null) root.getJSONObject(DATA) else root
        val valid = json.optBoolean(VALID, false)
        // A missing reason and an explicit JSON null both give an empty message, while a
        // non-string value comes back as its string form.
        val reason = if (json.isNull(REASON)) "" else json.optString(REASON, "")
        return Pair(valid, reason)
    }

    private companion object {
        const val DATA = "data"
        const val VALID = "valid"
        const val REASON = "reason"
    }
}
