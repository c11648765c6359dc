/*
 * Parses an XML string into a DOM Document with the default builder factory, then hands that
 * document to the subclass's parseXml to map it to a result; malformed input throws from the
 * builder.
 */
package ag.obraria.avvplayer.task.parser.xml

import ag.obraria.avvplayer.task.parser.AVVParser

import java.io.StringReader

import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Document
import org.xml.sax.InputSource

abstract class AVVXmlDomParser<RESULT> : AVVParser<RESULT?> {

    override fun parse(input: String): RESULT? {
        val resultDoc = DocumentBuilderFactory.newInstance()
                .newDocumentBuilder()
                .parse(InputSource(StringReader(input)))

        return parseXml(document = resultDoc)
    }

    abstract fun parseXml(document: Document): RESULT?
}
