/*
 * Holds a POST request's headers plus a body in one of three forms picked by the constructor: form
 * parameters sent as multipart, a JSON object kept as text, or any string with a caller-given
 * content type. The body is rebuilt from the stored parameters or text on every requestBody read,
 * so edits made through the callbacks show up in the next build. printBody renders the same
 * content as text.
 */
package ag.obraria.avvplayer.task.http

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

@Suppress("SpellCheckingInspection")
class AVVPostRequestData : AVVRequestData {

    override val method: String = "POST"
    override val contentType: String?
    val bodyType: BodyType

    private var postParams: MutableMap<String, String>
    private var postBody: String?

    constructor(
        headers: Map<String, String> = mutableMapOf()
    ) : super(headers.toMutableMap()) {
        bodyType = BodyType.MULTIPART
        contentType = bodyType.typeName
        postParams = mutableMapOf()
        postBody = null
    }

    constructor(
        headers: Map<String, String> = mutableMapOf(),
        params: MutableMap<String, String> = mutableMapOf()
    ) : super(headers.toMutableMap()) {
        bodyType = BodyType.MULTIPART
        contentType = bodyType.typeName
        // The caller's map is kept by reference, so later changes to it appear in the body.
        postParams = params
        postBody = null
    }

    constructor(
        headers: Map<String, String> = mutableMapOf(),
        body: JSONObject
    ) : super(headers.toMutableMap()) {
        bodyType = BodyType.JSON
        contentType = bodyType.typeName
        postParams = mutableMapOf()
        postBody = body.toString()
    }

    constructor(
        headers: Map<String, String> = mutableMapOf(),
        contentType: String,
        body: String
    ) : super(headers.toMutableMap()) {
        bodyType = BodyType.OTHER
        this.contentType = contentType
        postParams = mutableMapOf()
        postBody = body
    }

    private fun buildMultipartBody(): RequestBody =
        if (postParams.isEmpty())
            /**
             * With no parameters an empty body without a media type is sent, since OkHttp's
             * multipart builder refuses to build with zero parts.
             */
            RequestBody.create(null, "")
        else MultipartBody.Builder().setType(MultipartBody.FORM).also {
            postParams.forEach { p ->
                it.addFormDataPart(p.key, p.value)
            }
        }.build()

    private fun buildOtherBody(): RequestBody? =
        if (postBody != null)
            /**
             * A content type that cannot be parsed yields a null media type, so the body is sent
             * untyped.
             */
            RequestBody.create(contentType?.toMediaTypeOrNull(), postBody!!) else
            null

    private fun buildRequestBody(): RequestBody? =
        when (bodyType) {
            BodyType.MULTIPART -> buildMultipartBody()
            BodyType.JSON -> buildOtherBody()
            BodyType.OTHER -> buildOtherBody()
        }

    @Deprecated("")
    fun addPostParameters(params: Map<String, String>) {
        // Silently ignored for JSON and OTHER bodies.
        if (bodyType == BodyType.MULTIPART)
            postParams.putAll(params)
    }

    fun editJSONPostBody(callback: EditJsonBodyCallback) {
        if (bodyType == BodyType.JSON) {
            // The callback gets a freshly parsed copy, and its returned string replaces the stored
            // body; a JSONException from parsing or from the callback reaches the caller.
            postBody = callback.edit(JSONObject(postBody!!))
        }
    }

    fun editMultiPartPostBody(callback: EditMultiPartBodyCallback) {
        if (bodyType == BodyType.MULTIPART) {
            // The returned map replaces the stored one, so the callback may edit the given map in
            // place or return a new one.
            postParams = callback.edit(postParams)
        }
    }

    override val requestBody: RequestBody?
        get() = buildRequestBody()

    override fun printBody(): String =
        when (bodyType) {
            BodyType.MULTIPART -> printParams(postParams)
            BodyType.JSON -> postBody ?: ""
            BodyType.OTHER -> postBody ?: ""
        }

    fun interface EditMultiPartBodyCallback {

        fun edit(params: MutableMap<String, String>): MutableMap<String, String>
    }

    fun interface EditJsonBodyCallback {

        @Throws(JSONException::class)
        fun edit(body: JSONObject): String
    }

    enum class BodyType(val typeName: String) {

        MULTIPART("multipart/form-data"),
        JSON("application/json"),
        /**
         * The empty type name is never used as a content type, because the OTHER constructor sets
         * contentType from its argument.
         */
        OTHER("")
    }
}
