/*
 * Formats a Unix timestamp given in milliseconds as a UTC string, using AVVDate's date pattern.
 */
package ag.obraria.avvplayer.util

import ag.obraria.avvplayer.player.metadata.AVVDate
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class AVVDateUtil {

    companion object {
        fun createISODateFromUnixTimestamp(unixTimestamp: Long): String {
            // Joda's DateTime(Long) takes milliseconds since the epoch, not seconds. Moving it to
            // UTC makes the output independent of the device's time zone.
            val dateTime = DateTime(unixTimestamp)
                .toDateTime(DateTimeZone.UTC)
            return DateTimeFormat
                .forPattern(AVVDate.AVV_DATE_PATTERN)
                .print(dateTime)
        }
    }
}
