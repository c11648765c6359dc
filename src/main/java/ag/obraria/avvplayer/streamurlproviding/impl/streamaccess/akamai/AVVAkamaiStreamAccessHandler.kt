/*
 * Fills one AVVAkamaiStreamAccess from XML pull-parser start tags and hands back that same
 * instance as result. A "token" element copies its attributes into it. An "HTML" element
 * overwrites it with a fixed access-denied state. End tags are ignored.
 */
package ag.obraria.avvplayer.streamurlproviding.impl.streamaccess.akamai

import ag.obraria.avvplayer.task.parser.xml.AVVXmlPullHandler
import org.xmlpull.v1.XmlPullParser

class AVVAkamaiStreamAccessHandler : AVVXmlPullHandler<AVVAkamaiStreamAccess> {

    private val streamAccess: AVVAkamaiStreamAccess = AVVAkamaiStreamAccess()
    override val result: AVVAkamaiStreamAccess
        get() = streamAccess

    override fun onStartTag(tag: String, xpp: XmlPullParser) {
        if (tag == "token") {
            streamAccess.apply {
                authentication = xpp.getAttributeValue(null, "auth") ?: ""
                streamUrl = xpp.getAttributeValue(null, "url") ?: ""
                // Unlike the other attributes, status gets no empty-string fallback, and a
                // non-numeric value makes toInt throw NumberFormatException.
                status = AVVAkamaiStreamAccessStatus.fromAkamaiStatusCode(xpp.getAttributeValue(null, "status").toInt())
                statusText = xpp.getAttributeValue(null, "statustext") ?: ""
                comment = xpp.getAttributeValue(null, "comment") ?: ""
            }
        } else if (tag == "HTML") {
            // Every field is overwritten, so an HTML element wins over any token seen earlier in
            // the same parse.
            streamAccess.apply {
                authentication = ""
                streamUrl = ""
                status = AVVAkamaiStreamAccessStatus.ACCESS_DENIED
                statusText = "Access Denied"
                comment = "You don't have permission"
            }
        }
    }

    override fun onEndTag(tag: String, text: String) {
    }
}
