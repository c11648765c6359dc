/*
 * Mutable Akamai stream access record; text fields default to empty and status starts as UNKNOWN.
 */
package ag.obraria.avvplayer.streamurlproviding.impl.streamaccess.akamai

class AVVAkamaiStreamAccess {

    var authentication: String = ""
    var streamUrl: String = ""
    var status = AVVAkamaiStreamAccessStatus.UNKNOWN
    var statusText: String = ""
    var comment: String = ""
}
