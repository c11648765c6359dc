/*
 * Base for the request descriptions. Subclasses supply the method, content type and OkHttp body,
 * while this class holds the headers and builds a readable dump used for logging.
 */
package de.braralio.io.http

import okhttp3.RequestBody

abstract class RequestData(private val headers: Map<String, String> = emptyMap()) {

    companion object {

        /**
         * Example: a to 1 and b to 2 give "a: 1\nb: 2"; an empty map gives "".
         */
        @JvmStatic
        fun formatParams(params: Map<String, String>): String =
            params.entries.joinToString("\n") { "${it.key}: ${it.value}" }
    }

    fun getHeaders(): Map<String, String> = headers

    abstract val contentType: String?
    abstract val method: String
    abstract val requestBody: RequestBody?

    open val bodyText: String
        get() = ""

    override fun toString(): String {
        return StringBuilder().apply {
            append(method).append('\n')
            append("content-type: $contentType")
            append("\n\n--------\nRequest Header\n")
            append(formatParams(headers))
            append("\n--------\n")
            // The body section appears only when a body exists, so GET and HEAD dumps end after
            // the headers.
            if (requestBody != null) {
                append("Request Body\n$bodyText\n--------").append('\n')
            }
        }.toString()
    }
}
