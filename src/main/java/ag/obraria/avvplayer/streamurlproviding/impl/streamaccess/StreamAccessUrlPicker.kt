/*
 * Chooses which stream-access endpoint to call from the provider's input map. get prefers
 * streamAccessUrlDash over streamAccessUrl and returns the value only when it is a String.
 * Otherwise it throws IllegalArgumentException, whose message tells an empty map apart from one
 * lacking both keys.
 */
package ag.obraria.avvplayer.streamurlproviding.impl.streamaccess

class StreamAccessUrlPicker(val data: HashMap<String, Any>) {

    val streamAccessUrlKey = "streamAccessUrl"
    val streamAccessUrlDashKey = "streamAccessUrlDash"
    private val exceptionPreFix = "Input Data: "

    fun get(): String {
        // Only the key's presence is checked, so a dash entry that is not a String throws and
        // never falls back to streamAccessUrl.
        if (data.containsKey(streamAccessUrlDashKey)) {
            return getStreamAccessUrlForKey(streamAccessUrlDashKey)
        } else if (data.containsKey(streamAccessUrlKey)) {
            return getStreamAccessUrlForKey(streamAccessUrlKey)
        }
        when {
            data.isEmpty() -> throw IllegalArgumentException("$exceptionPreFix${data::class.java.simpleName} is empty")
            else -> throw IllegalArgumentException("$exceptionPreFix${data::class.java.simpleName} does not contain expected Keys")
        }
    }

    private fun getStreamAccessUrlForKey(key: String): String {
        // A null value is not a String, so it throws like any other wrong type.
        return when (val scheduledUrl = data[key]) {
            is String -> scheduledUrl
            else -> throw IllegalArgumentException("$exceptionPreFix${data::class.java.simpleName} does not include expected Type for key $key : ${String::class.java.simpleName}")
        }
    }
}
