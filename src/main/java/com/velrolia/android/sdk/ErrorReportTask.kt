/*
 * Sends one error report per instance as a JSON POST in the background and parses the reply.
 * reportError and reportException pass string parameters to execute; doInBackground reads the
 * first as the error, the second as the stack trace and any further ones as numbered extra keys,
 * then adds OS data, log levels, permissionSet, adViewJSON and all system properties. A non-empty
 * reply body is split by parseResponse into key/value pairs that form the task's result. Any
 * failure is logged and leaves the result map empty.
 */
package com.velrolia.android.sdk

import android.os.AsyncTask
import android.os.Build
import android.util.Log
import com.velrolia.android.sdk.cookie.WebviewCookieHandler
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Enumeration
import java.util.regex.Pattern

/**
 * adViewJSON is embedded as an object under the ADVIEW key of each report.
 */
class ErrorReportTask(
    @JvmField var adViewJSON: JSONObject
) :
    AsyncTask<String?, String?, HashMap<String?, String?>?>() {
    /**
     * Sent as hex, so the default -1 is reported as "ffffffff".
     */
    @JvmField
    var permissionSet: Int = -1

    /**
     * Copies every system property name and value; a property whose put fails is printed and
     * skipped, so the rest are still sent.
     */
    fun getProperties(): JSONObject {
        val jsonProps = JSONObject()
        val props = System.getProperties()
        val enumeration: Enumeration<*> = props.propertyNames()
        while (enumeration.hasMoreElements()) {
            val key = enumeration.nextElement() as String
            try {
                jsonProps.put(key, props.getProperty(key))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return jsonProps
    }

    /**
     * An AsyncTask instance runs only once, so a second call throws IllegalStateException, which
     * is logged here. Fewer than two messages make the index reads in doInBackground throw, which
     * is logged there and sends nothing.
     */
    fun reportError(vararg errorMessage: String?) {
        try {
            this.execute(*errorMessage)
        } catch (e: Exception) {
            Log.e(
                "AdSDK",
                e.message,
                e
            )
        }
    }

    /**
     * The array handed to execute is the exception class, then the printed stack trace, then the
     * custom data; two custom items give a size of 4.
     */
    fun reportException(e: Throwable, vararg customData: String?) {
        try {
            val stringWriter: StringWriter = StringWriter()
            val writer: PrintWriter = PrintWriter(stringWriter)
            e.printStackTrace(writer)
            val data: Array<String?> =
                arrayOfNulls<String>(customData.size + 2)
            data[0] = e.javaClass.toString()
            data[1] = stringWriter.toString()

            // Custom data starts at index 2, after the two fixed slots that doInBackground reads
            // as error and stack trace.
            System.arraycopy(customData, 0, data, 2, customData.size)

            this.execute(*data)
        } catch (ex: java.lang.Exception) {
            Log.e(
                "AdSDK",
                ex.message,
                ex
            )
        }
    }

    public override fun doInBackground(vararg params: String?): HashMap<String?, String?> {
        val ret =
            HashMap<String?, String?>()

        try {
            // The path carries the segment "6.44", built from the two integers; the User-Agent
            // repeats the same value.
            val url: String = String.format(
                "https://diag.adserver.example/Android-AdSDK/%s/error",
                (Integer.toString(6) + "." + Integer.toString(
                    44
                ))
            )

            val jsonParams = JSONObject()
            jsonParams.put(POST_PARAM_API, Integer.toString(Build.VERSION.SDK_INT))
            jsonParams.put(POST_PARAM_VERSION, Build.VERSION.RELEASE)
            jsonParams.put(POST_PARAM_PERMISSIONS, Integer.toHexString(this.permissionSet))
            jsonParams.put(
                POST_PARAM_REPORT_LEVEL,
                Integer.toString(com.velrolia.android.sdk.util.Log.REPORT_LEVEL)
            )
            jsonParams.put(
                POST_PARAM_LOG_LEVEL,
                Integer.toString(com.velrolia.android.sdk.util.Log.LOG_LEVEL)
            )

            jsonParams.put(POST_PARAM_ERROR, params[0])
            jsonParams.put(POST_PARAM_STACKTRACE, params[1])
            jsonParams.put(POST_PARAM_ADVIEW, this.adViewJSON)
            jsonParams.put(POST_PARAM_PROPS, getProperties())

            // Parameters from index 2 on become KEY1, KEY2 and so on; with four parameters,
            // params[2] goes to KEY1 and params[3] to KEY2.
            var i = 2

            while (i < params.size) {
                jsonParams.put(
                    "KEY" + Integer.toString(
                        i - 1
                    ), params[i]
                )
                i++
            }

            // A new client is built for each report, with cookies supplied by
            // WebviewCookieHandler.
            val client =
                OkHttpClient.Builder()
                    .cookieJar(WebviewCookieHandler())
                    .build()
            val JSON: MediaType =
                "application/json; charset=utf-8".toMediaTypeOrNull()!!
            val body: RequestBody =
                jsonParams.toString().toRequestBody(JSON)
            val request: Request = Request.Builder()
                .url(url)
                .method("POST", body)
                .header(
                    "User-Agent",
                    "AdSDK-ErrorReporter/" + (Integer.toString(6) + "." + Integer.toString(
                        44
                    ))
                )
                .build()

            //OkHttp - call
            val response: Response = client.newCall(request).execute()

            //OkHttp - read call
            val resBody = response.body!!.string()

            // Only a non-empty body is parsed; the parsed pairs are merged into the map returned
            // as the task result.
            if (resBody != "") ret.putAll(parseResponse(resBody))
        } catch (e: Exception) {
            Log.e(
                "AdSDK",
                e.message,
                e
            )
        }

        // On any exception, including a non-2xx reply that still has a body, the map holds only
        // what was parsed; on failure before parsing it is empty.
        return ret
    }

    /**
     * Adds nothing beyond the superclass, so the parsed result is not used here.
     */
    public override fun onPostExecute(aVoid: HashMap<String?, String?>?) {
        super.onPostExecute(aVoid)
    }

    companion object {
        private val POST_PARAM_LOG_LEVEL: String = "LOGLEVEL"
        private val POST_PARAM_REPORT_LEVEL: String = "REPORTLEVEL"
        private val POST_PARAM_PERMISSIONS: String = "PERMISSION"

        private val POST_PARAM_API: String = "APIVERSION"
        private val POST_PARAM_VERSION: String = "OSVERSION"
        private val POST_PARAM_ERROR: String = "ERROR"
        private val POST_PARAM_STACKTRACE: String = "STACKTRACE"
        private val POST_PARAM_ADVIEW: String = "ADVIEW"
        private val POST_PARAM_PROPS: String = "PROPS"

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun parseResponse(response: String): HashMap<String?, String?> {
            val vars =
                HashMap<String?, String?>()
            val res =
                Pattern.compile("&").split(response)

            for (s in res) {
                val pair =
                    Pattern.compile("=").split(s)
                vars.put(
                    URLDecoder.decode(pair[0], "UTF-8"),
                    if (pair.size > 1) URLDecoder.decode(pair[1], "UTF-8") else ""
                )
            }

            return vars
        }
    }
}
