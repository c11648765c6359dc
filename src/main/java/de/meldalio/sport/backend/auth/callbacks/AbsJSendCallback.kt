/*
 * Adapts Retrofit string callbacks to a response envelope, so subclasses only implement
 * onJSendSuccess and onJSendFail. onResponse sends successful statuses to the body parser and
 * other statuses to the error-body parser. A transport failure in onFailure reports the message
 * "onFailure" with code 0. A subclass can override ignoreData to skip reading "data".
 */
package de.meldalio.sport.backend.auth.callbacks

import de.meldalio.sport.ui.util.h0
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Parses a body with "data", "message" and "code", and routes it by response.isSuccessful.
 */
abstract class AbsJSendCallback<Data> : Callback<String> {

    open fun ignoreData(): Boolean {
        return false
    }

    @Throws(JSONException::class)
    abstract fun onJSendSuccess(data: Data, message: String, code: Int)

    @Throws(JSONException::class)
    abstract fun onJSendFail(message: String, code: Int)


    /**
     * A null body becomes "", on which JSONObject throws, so onJSendSuccess is not reached. A
     * missing "message" gives "" and a missing "code" gives 0.
     */
    private fun successfulResponse(response: Response<String>) {
        var bodyStr = response.body()
        if (bodyStr == null) {
            bodyStr = ""
        }

        h0.e(javaClass.simpleName, bodyStr)

        try {
            val body = JSONObject(bodyStr)
            // opt yields null when "data" is absent. When ignoreData is true, the string "null" is
            // passed in its place. For example, {"data":{}} passes a JSONObject and {"data":[]}
            // passes a JSONArray.
            val data = if (ignoreData()) "null" else body.opt("data")
            val message = body.optString("message")
            val code = body.optInt("code",0)

            @Suppress("UNCHECKED_CAST")
            onJSendSuccess(data as Data, message, code)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * If the body cannot be read or parsed, onJSendFail is skipped. An empty body reports an empty message and code 0.
     */
    private fun successfulResponseFailed(response: Response<String>) {

        try {
            var bodyStr: String = ""

            // An OkHttp body can be read only once, so its text is kept in bodyStr for both
            // logging and parsing.
            if (response.errorBody() != null) {
                bodyStr = response.errorBody()!!.string() ?: ""
            }

            h0.b(javaClass.simpleName, bodyStr)

            if (bodyStr.isBlank()) {
                onJSendFail("", 0)
                return
            }

            val body = JSONObject(bodyStr)
            val message = body.optString("message")
            val code = body.optInt("code",0)

            onJSendFail(message,code)

        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * A JSONException from the subclass is logged rather than rethrown, and the throwable's
     * message is logged afterwards.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {

        h0.b(javaClass.simpleName, "on Failure")
        try {
            onJSendFail("onFailure",0)
        } catch (e1: JSONException) {
            h0.b(javaClass.simpleName, "onFailure " + e1.message)
        }

        h0.b(javaClass.simpleName, "onFailure " + t.message)
    }


    override fun onResponse(call: Call<String>, response: Response<String>) {

        // isSuccessful means a status from 200 to 299. For example, a 401 goes to the error-body
        // path.
        if (response.isSuccessful) {

            successfulResponse(response)

        } else {

            successfulResponseFailed(response)
        }


    }


}
