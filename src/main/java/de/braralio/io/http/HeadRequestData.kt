/*
 * Describes a HEAD request that carries only the given headers, with no content type and no body.
 */
package de.braralio.io.http

import okhttp3.RequestBody

class HeadRequestData(headers: Map<String, String> = emptyMap()) : RequestData(headers) {

    override val method: String = "HEAD"
    override val contentType: String? = null
    override val requestBody: RequestBody? = null
}
