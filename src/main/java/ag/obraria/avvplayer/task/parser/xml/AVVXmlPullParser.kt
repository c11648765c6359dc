/*
 * Walks an XML string event by event with a namespace-aware, relaxed pull parser, passing each
 * start tag, and each end tag with its collected text, to the handler. Once the document ends, the
 * handler's result is returned.
 */
package ag.obraria.avvplayer.task.parser.xml

import ag.obraria.avvplayer.task.parser.AVVParser

import java.io.StringReader

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

abstract class AVVXmlPullParser<RESULT>(private val handler: AVVXmlPullHandler<RESULT>) : AVVParser<RESULT> {

    override fun parse(input: String): RESULT {
        var text = ""

        XmlPullParserFactory.newInstance().also {
            it.isNamespaceAware = true
            it.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true)
        }.newPullParser().also {
            it.setInput(StringReader(input))
        }.also { xmlPullParser ->

            var eventType = xmlPullParser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        // Clearing here means an element with no text content reports an empty
                        // string at its end tag.
                        text = ""
                        handler.onStartTag(xmlPullParser.name, xmlPullParser)
                    }

                    XmlPullParser.TEXT -> {
                        text = xmlPullParser.text
                    }

                    XmlPullParser.END_TAG -> {
                        // text holds the latest TEXT event since the last start tag, so a parent
                        // closing after its children receives whatever text followed its last
                        // child.
                        handler.onEndTag(xmlPullParser.name, text)
                    }
                }
                eventType = xmlPullParser.next()
            }
        }

        return handler.result
    }
}
