/*
 * Turns a RequestDef into an OkHttp request and runs it synchronously. Headers, Content-Type and
 * method are set on one builder at construction. execute then checks the URL, sets it, sends the
 * call, and copies the status, body text and headers into an HttpResponse.
 */
package de.braralio.io.http

import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.MalformedURLException

class HttpRequest(
    private val httpClient: OkHttpClient = OkHttpClient(),
    private val requestDef: RequestDef,
) {

    private var requestBuilder = Request.Builder()

    constructor(requestDef: RequestDef) : this(OkHttpClient(), requestDef)

    /**
     * OkHttp rejects a body for GET and HEAD and requires one for POST, so method throws here at
     * construction unless the RequestData pairs method and body that way.
     */
    init {
        requestDef.requestData.getHeaders().forEach { requestBuilder.addHeader(it.key, it.value) }
        requestDef.requestData.contentType?.let {
            requestBuilder.addHeader("Content-Type", it)
        }

        requestBuilder.method(requestDef.requestData.method,
            requestDef.requestData.requestBody)
    }

    @Throws(MalformedURLException::class)
    fun execute(): HttpResponse {

        if (!requestDef.isUrlValid) {
            throw MalformedURLException("${requestDef.url} is not a valid URL")
        }

        requestBuilder.url(requestDef.url)
        val request = requestBuilder.build()

        val response = httpClient.newCall(request).execute()

        // The body is read fully into a String, or "" when absent; each header name and value pair
        // is copied in order, duplicates included.
        return HttpResponse(response.code, response.body?.string() ?: "", ArrayList<Pair<String, String>>().apply {
            addAll(response.headers)
        })
    }

    override fun toString(): String =
        "url: ${requestDef.url}\n${requestDef.requestData}\n\n\n"
}
