/*
 * Formats and compares Unix timestamps given in seconds, and each method multiplies by 1000 before
 * handing milliseconds to Joda-Time. Patterns built without withLocale print in the default
 * locale, while the German-named methods force German names, and many results are then uppercased
 * with German rules. Day checks cut both sides to the start of the day in the default time zone.
 * The day-label method is built on the isToday, isYesterday and isTomorrow checks.
 */
package de.meldalio.sport.presentation.ui.utils

import android.annotation.SuppressLint
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

object DateTimeUtils {
    /**
     * Prints the weekday abbreviation in the default locale, then uppercases it.
     */
    fun getWeekday(utcTimestamp: Long): String =
        DateTimeFormat.forPattern("EE").print(utcTimestamp * 1000).uppercase(Locale.GERMAN)

    /**
     * Returns the day of the month as a number: a printed "05" parses to 5.
     */
    fun getWeekdayDigit(utcTimestamp: Long): Int =
        DateTimeFormat.forPattern("dd").print(utcTimestamp * 1000).toInt()

    /**
     * Removes any dot from the German abbreviation, so a printed "Mo." becomes "Mo".
     */
    fun getGermanWeekdayShort(utcTimestamp: Long): String =
        DateTimeFormat.forPattern("EE").withLocale(Locale.GERMAN).print(utcTimestamp * 1000)
            .replace(".", "")

    fun getFullMonthName(utcTimestamp: Long): String =
        DateTimeFormat.forPattern("MMMM").withLocale(Locale.GERMAN).print(utcTimestamp * 1000)

    fun getGermanWeekdayLong(utcTimestamp: Long): String =
        DateTimeFormat.forPattern("EEEE").withLocale(Locale.GERMAN).print(utcTimestamp * 1000)
            .replace(".", "")

    fun getGermanWeekdayUppercase(utcTimestamp: Long): String =
        DateTimeFormat.forPattern("EE").withLocale(Locale.GERMAN).print(utcTimestamp * 1000)
            .uppercase(Locale.GERMAN).replace(".", "")

    fun getTime(utcTimestamp: Long): String =
        DateTimeFormat.forPattern("HH:mm").print(utcTimestamp * 1000).uppercase(Locale.GERMAN)

    fun getReadableTimeStamp(utcTimestamp: Long): String =
        DateTimeFormat.forPattern("HH:mm:ss.SSS").print(utcTimestamp * 1000).uppercase(Locale.GERMAN)

    /**
     * Only 1 gets "er"; 2, 3 and every other value, including 0 and negatives, get "ter".
     */
    fun getGermanOrdinalSuffix(number: Int): String = if (number == 1) "er" else "ter"

    fun getDateUppercase(utcTimestamp: Long): String =
        DateTimeFormat.forPattern("dd. MMM").print(utcTimestamp * 1000).uppercase(Locale.GERMAN)

    @SuppressLint("SimpleDateFormat")
    fun getDateInEUNorm(utcTimestamp: Long): String =
        DateTimeFormat.forPattern("dd.MM.yyyy").print(utcTimestamp * 1000).uppercase(Locale.GERMAN)

    // Splits at the dots, drops trailing empty parts and joins the first two parts again
    fun getFullDate(utcTimestamp: Long): String =
        DateTimeFormat.forPattern("dd. MMMM YYYY").print(utcTimestamp * 1000)
            .split(Regex("\\."))
            .run { take(indexOfLast { it.isNotEmpty() } + 1) }
            .toTypedArray()
            .run { this[0] + "." + this[1] }

    // Splits at the dots, drops trailing empty parts and shortens the month part
    fun getDate(utcTimestamp: Long): String =
        DateTimeFormat.forPattern("dd. MMM").print(utcTimestamp * 1000)
            .split(Regex("\\."))
            .run { take(indexOfLast { it.isNotEmpty() } + 1) }
            .toTypedArray()
            .run { this[0] + "." + this[1].take(4) }

    /**
     * The checks run in order (today, yesterday, tomorrow), and any other day, past or future,
     * yields an empty string.
     */
    fun formatVideoDateToDayDescriptionForEpg(utcTimestamp: Long): String {
        return when {
            isToday(utcTimestamp) -> "HEUTE"
            isYesterday(utcTimestamp) -> "GESTERN"
            isTomorrow(utcTimestamp) -> "MORGEN"
            else -> ""
        }
    }

    fun getYear(utcTimestamp: Long): String =
        DateTimeFormat.forPattern("yyyy").print(utcTimestamp * 1000).uppercase(Locale.GERMAN)

    /**
     * Compares local midnights in the default zone, so 00:00 and 23:59 of the same day both count
     * as today.
     */
    fun isToday(utcTimestamp: Long): Boolean {
        return DateTime().withTimeAtStartOfDay()
            .isEqual(DateTime(utcTimestamp * 1000).withTimeAtStartOfDay())
    }

    /**
     * The given DateTime is cut to midnight in its own zone, which may differ from the default
     * zone used for now.
     */
    fun isToday(utcTimestamp: DateTime): Boolean {
        return DateTime().withTimeAtStartOfDay()
            .isEqual(utcTimestamp.withTimeAtStartOfDay())
    }

    /**
     * Tomorrow is the day after today's local midnight, whatever the time of day.
     */
    fun isTomorrow(utcTimestamp: Long): Boolean {
        return DateTime().withTimeAtStartOfDay()
            .plusDays(1)
            .isEqual(DateTime(utcTimestamp * 1000).withTimeAtStartOfDay())
    }

    fun isTomorrow(utcTimestamp: DateTime): Boolean {
        return DateTime().withTimeAtStartOfDay()
            .plusDays(1)
            .isEqual(utcTimestamp.withTimeAtStartOfDay())
    }

    fun isYesterday(utcTimestamp: Long): Boolean {
        val isYesterday = DateTime().withTimeAtStartOfDay()
            .minusDays(1)
            .isEqual(DateTime(utcTimestamp * 1000).withTimeAtStartOfDay())

        return isYesterday
    }

    /**
     * Cuts both timestamps to midnight in the default zone, so two fixed timestamps can match on
     * one device zone and not on another.
     */
    fun isSameDay(timeStamp1: Long, timeStamp2: Long): Boolean {
        return DateTime(timeStamp1 * 1000).withTimeAtStartOfDay()
            .isEqual(DateTime(timeStamp2 * 1000).withTimeAtStartOfDay())
    }

    /**
     * The pattern uses Joda syntax, and forPattern throws IllegalArgumentException on an invalid
     * pattern.
     */
    fun formatDateTime(utcTimestamp: Long, outputPattern: String): String {
        val dateTimeFormat = DateTimeFormat.forPattern(outputPattern)

        val dateTime = DateTime(utcTimestamp * 1000)

        return dateTimeFormat.print(dateTime).uppercase(Locale.GERMAN)
    }

    /**
     * A null timestamp yields an empty string without calling action; otherwise action's result is
     * returned unchanged.
     */
    fun getDateFormat(utcTimestamp: Long?, action: (Long) -> String): String {
        return utcTimestamp?.let { value -> action(value) } ?: ""
    }

    @SuppressLint("DefaultLocale")
    fun getRemainingTimeUntilDate(utcTimestamp: Long): Triple<String, String, String> {
        // Days are a running total, while hours wrap at 24 and minutes at 60, and seconds are
        // dropped. A timestamp 90061 seconds ahead gives ("01", "01", "01"), and a past timestamp
        // gives negative parts.
        val millis = utcTimestamp.times(1000) - System.currentTimeMillis()

        return Triple(
            String.format("%02d", TimeUnit.MILLISECONDS.toDays(millis)),
            String.format("%02d", TimeUnit.MILLISECONDS.toHours(millis) % 24),
            String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millis) % 60),
        )
    }
}
