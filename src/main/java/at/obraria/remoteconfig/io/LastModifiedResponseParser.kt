/*
 * Reads the Last-Modified header from an HTTP response as epoch milliseconds, or returns
 * NoLastModifiedDate when the response failed, has no such header or holds an unparseable date.
 */
package at.obraria.remoteconfig.io

import de.braralio.io.http.HttpResponse
import org.joda.time.format.DateTimeFormat
import java.util.Locale

class LastModifiedResponseParser(private val response: HttpResponse) {
    fun parseLastModified(): Long =
        response.takeIf {
            it.isSuccess
        }?.getHeaders()?.find {
            // The name comparison is exact and case-sensitive.
            it.first == "last-modified"
        }?.second?.let {
            try {
                val pattern = LastModifiedDateConverter.pattern
                val dateFormatter = DateTimeFormat.forPattern(pattern)
                    .withLocale(Locale.ENGLISH)
                    .withOffsetParsed()

                // Day and month names are read in English, and the returned millis are absolute
                // whatever offset the header has.
                dateFormatter.parseDateTime(it).millis
            } catch (e: IllegalArgumentException) {
                NoLastModifiedDate
            }
        } ?: NoLastModifiedDate
}
