/*
 * A pull-parsing loop can hand this handler each start tag, together with the live XmlPullParser,
 * and each end tag, and then read result.
 */
package ag.obraria.avvplayer.task.parser.xml

import org.xmlpull.v1.XmlPullParser

interface AVVXmlPullHandler<RESULT> {

    val result: RESULT

    fun onStartTag(name: String, parser: XmlPullParser)

    fun onEndTag(namespace: String, name: String)
}
