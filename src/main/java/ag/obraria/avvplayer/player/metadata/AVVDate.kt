/*
 * Wraps a raw date string together with the Joda-Time DateTime parsed from it under a pattern.
 * Changing the pattern re-parses the same raw text. Printing falls back to the raw string whenever
 * parsing failed.
 */
package ag.obraria.avvplayer.player.metadata

import ag.obraria.avvplayer.config.AVVConfigItem
import ag.obraria.avvplayer.util.print
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.util.Locale

class AVVDate internal constructor(
    val rawDateString: String,
    pattern: String = AVV_DATE_PATTERN
) : AVVConfigItem<AVVDate> {

    companion object {
        @JvmStatic
        val AVV_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
    }

    var dateTime: DateTime? = null

    init {
        dateTime = parseDate(rawDateString, pattern)
    }

    /**
     * The initializer assigns the backing field directly, so construction parses only once, in
     * init; later assignments go through the setter and parse the raw string again.
     */
    var dateFormatPattern: String = pattern
        set(value) {
            field = value
            dateTime = parseDate(rawDateString, value)
        }

    /**
     * Any parse failure, such as text that does not fit the pattern, yields null instead of
     * throwing.
     */
    private fun parseDate(dateString: String, pattern: String): DateTime? {
        return try {
            DateTimeFormat.forPattern(pattern).parseDateTime(dateString)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * With a null dateTime, the raw string is returned exactly as it was given, whatever pattern,
     * locale or zone is requested.
     */
    fun printDate(outputPattern: String, locale: Locale = Locale.getDefault(), zoneId: String? = null): String {
        return dateTime?.print(outputPattern, locale, zoneId) ?: rawDateString
    }

}
