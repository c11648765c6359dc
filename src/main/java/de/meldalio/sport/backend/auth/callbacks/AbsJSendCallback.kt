package de.meldalio.sport.backend.auth.callbacks

import de.meldalio.sport.ui.util.h0
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.d
import retrofit2.e0
import retrofit2.f

/**
 * Parses a body with "data", "message" and "code", and routes it by response.a.isSuccessful.
 */
abstract class AbsJSendCallback<Data> : f<String> {

    open fun ignoreData(): Boolean {
        return false
    }

    @Throws(JSONException::class)
    abstract fun onJSendSuccess(data: Data, message: String, code: Int)

    @Throws(JSONException::class)
    abstract fun onJSendFail(message: String, code: Int)


    private fun successfulResponse(response: e0<String>) {
        // A null body becomes "", and JSONObject rejects "". The JSONException is only printed, so
        // neither handler runs.
        var bodyStr = response.b
        if (bodyStr == null) {
            bodyStr = ""
        }

        h0.e(javaClass.simpleName, bodyStr)

        try {
            val body = JSONObject(bodyStr)
            // When ignoreData() is true, data is the string "null", not JSON null.
            val data = if (ignoreData()) "null" else body.opt("data")
            val message = body.optString("message")
            val code = body.optInt("code",0)

            // The cast is unchecked, so a data value of the wrong type fails inside the subclass
            // override. That exception is not caught here.
            @Suppress("UNCHECKED_CAST")
            onJSendSuccess(data as Data, message, code)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * If the body cannot be read or parsed, including an empty body, onJSendFail is skipped.
     */
    private fun successfulResponseFailed(response: e0<String>) {

        try {
            var bodyStr: String = ""

            if (response.c != null) {
                bodyStr = response.c!!.string() ?: ""
            }

            h0.b(javaClass.simpleName, bodyStr)

            if (bodyStr.isBlank()) {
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


    override fun onFailure(call: d<String>, t: Throwable) {

        h0.b(javaClass.simpleName, "on Failure")
        try {
            // A transport failure reports code 0, the same as a body without "code".
            onJSendFail("onFailure",0)
        } catch (e1: JSONException) {
            h0.b(javaClass.simpleName, "onFailure " + e1.message)
        }

        h0.b(javaClass.simpleName, "onFailure " + t.message)
    }


    override fun onResponse(call: d<String>, response: e0<String>) {

        if (response.a.isSuccessful) {

            successfulResponse(response)

        } else {

            successfulResponseFailed(response)
        }


    }


}
