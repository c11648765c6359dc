/*
 * Pairs a URL with request data and keeps isUrlValid in step with the URL: it is computed at
 * construction and again by the url setter, and it cannot be set from outside.
 */
package ag.obraria.avvplayer.task.http

import ag.obraria.avvplayer.util.AVVUrlUtil

class AVVRequestDef(
    url: String = "",
    requestData: AVVRequestData = AVVGetRequestData()
) {

    var requestData: AVVRequestData = requestData
    var url: String = url
        set(value) {
            field = value
            isUrlValid = isUrlValid(value)
        }
    var isUrlValid: Boolean = isUrlValid(url)
        private set

    override fun toString(): String {
        return "$url\n$requestData"
    }

    private fun isUrlValid(url: String): Boolean =
        AVVUrlUtil.isValidUrl(url)
}
