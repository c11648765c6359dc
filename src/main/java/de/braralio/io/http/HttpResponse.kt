/*
 * Holds the status, body text and headers of a finished request. Equality and hash use only the
 * status and the body, so responses that differ only in headers are equal.
 */
package de.braralio.io.http

class HttpResponse(private val status: Int, private val body: String?, private val headers: List<Pair<String, String>> = listOf()) {

    fun getBody() = body

    fun getHeaders(): List<Pair<String, String>> = headers

    fun getStatus() = status

    /**
     * Only exactly 200 counts as success; 201 or 204 do not.
     */
    val isSuccess: Boolean
        get() = status == 200

    override fun equals(other: Any?): Boolean {
        return other is HttpResponse && status == other.status && body.equals(other.body)
    }

    override fun hashCode(): Int {
        var result = status
        result = 31 * result + (body?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Response: code- $status, body- $body "
    }
}
