/*
 * Turns a stream-access response into a single URL for OnStreamAccessListener. It reads the first
 * entry of the "stream-access" array inside the envelope's data object and reports any envelope
 * failure through onStreamAccessFail.
 */
package de.meldalio.sport.backend.auth.callbacks

import de.meldalio.sport.backend.auth.listeners.OnStreamAccessListener
import org.json.JSONException
import org.json.JSONObject

class StreamAccessCallback(private val listener: OnStreamAccessListener) : AbsJSendCallback<JSONObject>() {

    override fun ignoreData(): Boolean {
        return false
    }

    @Throws(JSONException::class)
    override fun onJSendSuccess(data: JSONObject, message: String, code: Int) {

        val array = data.optJSONArray("stream-access")

        // An absent or empty array notifies neither listener method.
        if (array != null && array.length() >= 1) {

            var url = array.getString(0)
            if (!url.startsWith("https:")) {
                url = "https:$url"
            }

            listener.onStreamAccessSuccess(url)
        }

    }

    @Throws(JSONException::class)
    override fun onJSendFail(message: String, code: Int) {
        listener.onStreamAccessFail()
    }
}
