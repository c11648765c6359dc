/*
 * Describes a POST whose Content-Type and OkHttp body follow bodyType. JSON and OTHER send
 * postBody as text. MULTIPART builds form parts from postParams, and FORM_URLENCODED joins
 * postParams into an encoded string. bodyText gives a readable form of the body for
 * RequestData.toString.
 */
package de.braralio.io.http

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URLEncoder

class PostRequestData(headers: Map<String, String> = emptyMap(),
                      private val bodyType: BodyType = BodyType.MULTIPART,
                      private val postParams: Map<String, String> = emptyMap(),
                      private val postBody: String? = null,
) : RequestData(headers) {

    enum class BodyType(val typeName: String) {
        JSON("application/json"),
        MULTIPART("multipart/form-data"),
        FORM_URLENCODED("application/x-www-form-urlencoded"),
        OTHER(""),
    }

    /**
     * Sends the JSON object's string form as a JSON body, and postParams stays empty.
     */
    constructor(headers: Map<String, String> = emptyMap(), body: JSONObject) :
            this(headers, BodyType.JSON, emptyMap(), body.toString())

    override val contentType: String = bodyType.typeName
    override val method: String = "POST"
    override val bodyText: String
        get() = when (bodyType) {
            BodyType.JSON -> postBody ?: ""
            // For multipart, the logged text is the params as "key: value" lines, not the
            // multipart encoding that is sent.
            BodyType.MULTIPART -> formatParams(postParams)
            BodyType.FORM_URLENCODED -> postBody ?: ""
            BodyType.OTHER -> postBody ?: ""
        }

    /**
     * This is computed at construction, so a MULTIPART instance with empty postParams fails here:
     * OkHttp's MultipartBody.Builder.build throws IllegalStateException when no part was added.
     */
    override val requestBody: RequestBody? = when (bodyType) {
        // A null postBody gives an empty requestBody, so the POST is sent with an empty body.
        BodyType.JSON,
        BodyType.OTHER,
        -> (postBody ?: "").let {
            // OTHER has an empty type name, which toMediaTypeOrNull turns into null, so that body
            // carries no media type.
            it.toRequestBody(contentType.toMediaTypeOrNull())
        }
        BodyType.MULTIPART -> {
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            for ((key, value) in postParams) {
                builder.addFormDataPart(key, value)
            }
            builder.build()
        }
        // Example: "a b" to "x&y" becomes a+b=x%26y; entries are joined with & in the map's
        // iteration order.
        BodyType.FORM_URLENCODED ->
            postParams.entries.joinToString("&") {
                "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}"
            }
                .toRequestBody(contentType.toMediaType())
    }
}
