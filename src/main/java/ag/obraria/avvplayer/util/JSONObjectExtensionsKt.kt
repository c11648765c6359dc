/*
 * Lenient readers for org.json objects. The getOrSkip helpers call the given setter only when the
 * key exists and is not JSON null. Boolean reads accept string forms.
 */
@file:JvmName("JSONObjectExtensionsKt")

package ag.obraria.avvplayer.util

import org.json.JSONObject

fun JSONObject.optFloat(name: String, fallback: Float): Float {
    // A missing key or an empty value gives the fallback. Non-numeric text throws
    // NumberFormatException from toFloat.
    return optString(name).ifNotEmpty()?.toFloat() ?: fallback
}

fun JSONObject.optBooleanCompat(name: String): Boolean {
    val value = optString(name)
    // optString returns the string form, so true, "true" and 1 read as true. Anything else,
    // including a missing key, reads as false.
    return value == "true" || value == "1"
}

fun JSONObject.getOrSkipInt(name: String, method: (Int) -> Unit) {
    // getInt still throws JSONException for a present value that cannot be converted, such as
    // "abc".
    if (this.has(name) && !this.isNull(name)) method(this.getInt(name))
}

fun JSONObject.getOrSkipLong(name: String, method: (Long) -> Unit) {
    if (this.has(name) && !this.isNull(name)) method(this.getLong(name))
}

fun JSONObject.getOrSkipBoolean(name: String, method: (Boolean) -> Unit) {
    if (this.has(name) && !this.isNull(name)) method(this.optBooleanCompat(name))
}

fun JSONObject.getOrSkipString(name: String, method: (String) -> Unit) {
    if (this.has(name) && !this.isNull(name)) method(this.getString(name))
}

fun JSONObject.getOrSkipDouble(name: String, method: (Double) -> Unit) {
    if (this.has(name) && !this.isNull(name)) method(this.getDouble(name))
}
