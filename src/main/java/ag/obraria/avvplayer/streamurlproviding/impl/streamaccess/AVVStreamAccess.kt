/*
 * Mutable holder for a stream access reply: status, code, message, and optional nested stream
 * data.
 */
package ag.obraria.avvplayer.streamurlproviding.impl.streamaccess

class AVVStreamAccess {

    var status: String? = null
    var code = 0
    var message: String? = null
    var data: Data? = null

    class Data {
        var stream: String? = null
        var drmToken: String? = null
        var streamAccess: List<String>? = null
    }
}
