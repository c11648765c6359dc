/*
 * Describes a GET request: headers are copied into a mutable map, and there is no content type and
 * no body.
 */
package ag.obraria.avvplayer.task.http

import okhttp3.RequestBody

class AVVGetRequestData(headers: Map<String, String> = mutableMapOf()) :
    AVVRequestData(headers.toMutableMap()) {

    override val method: String
        get() = "GET"

    override val contentType: String?
        get() = null

    override val requestBody: RequestBody?
        get() = null
}
