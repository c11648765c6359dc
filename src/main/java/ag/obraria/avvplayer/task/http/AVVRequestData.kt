/*
 * Base for outgoing request descriptions: subclasses supply the method, content type and body, and
 * headers sit in a mutable map that is passed in or starts empty. toString renders all of this as
 * sectioned text.
 */
package ag.obraria.avvplayer.task.http

import okhttp3.RequestBody

abstract class AVVRequestData(
    val headers: MutableMap<String, String> = mutableMapOf()
) {

    abstract val method: String

    abstract val contentType: String?

    abstract val requestBody: RequestBody?

    open fun printBody() = ""

    fun printParams(params: Map<String, String>) = StringBuilder().run {
        for ((key, value) in params) {
            append("$key: $value\n")
        }
        toString()
    }

    override fun toString(): String {

        val request = StringBuilder().apply {
            append("$method\n")
            append("content-type ${contentType}\n")
            append("\n--------\n")
            append("Request Header \n${printParams(headers)}\n")
            append("--------\n")
            // The body section appears only when a body exists; printBody yields empty text unless
            // a subclass overrides it.
            if (requestBody != null) {
            append("Request Body\n${printBody()}\n--------\n")
            }
        }

        return request.toString()
    }
}
