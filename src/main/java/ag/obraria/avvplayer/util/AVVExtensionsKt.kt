@file:JvmName("AVVExtensionsKt")

package ag.obraria.avvplayer.util

import java.math.BigDecimal
import java.util.Formatter
import java.util.Locale
import java.util.Random
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Format input date to output date string format with specific time zone.
 * Requires all parameters to not break your app.
 */
fun String.formatDate(
    inputPattern: String,
    outputPattern: String,
    locale: Locale,
    outputDateTimeZone: DateTimeZone
): String {
    // Throws IllegalArgumentException when the input does not match inputPattern.
    val dateFromInput = DateTimeFormat.forPattern(inputPattern)
        .withLocale(locale)
        .parseDateTime(this)
    return dateFromInput.toString(
        DateTimeFormat.forPattern(outputPattern)
            .withZone(outputDateTimeZone)
    )
}

fun fromMillisToReadableDuration(duration: Long): String {
    val formatBuilder = StringBuilder()
    val formatter = Formatter(formatBuilder, Locale.getDefault())
    // The player's unset time, Long.MIN_VALUE + 1, reads as 00:00 without a sign.
    val isNegative: Int = if (duration < 0 && duration != Long.MIN_VALUE + 1) {
        1
    } else {
        0
    }
    val millisecondsAbs = Math.abs(duration)
    val millisecondsValue: Long
    millisecondsValue = if (duration == Long.MIN_VALUE + 1) {
        0
    } else millisecondsAbs
    // Rounds to the nearest second: 1499 ms gives 1 s and 1500 ms gives 2 s.
    val seconds = (millisecondsValue + 500) / 1000
    val secondsValue =
        BigDecimal(seconds).remainder(BigDecimal(60)).toLong()
    val minutesValue =
        BigDecimal(seconds / 60).remainder(BigDecimal(60)).toLong()
    val hoursValue = seconds / 3600

    // The formatter appends to formatBuilder, so the builder must start empty.
    formatBuilder.setLength(0)
    // Hours appear only when non-zero: 3725000 ms gives 1:02:05, while 65000 ms gives 01:05.
    val timeString = if (hoursValue > 0)
        formatter.format("%d:%02d:%02d", hoursValue, minutesValue, secondsValue).toString()
    else
        formatter.format("%02d:%02d", minutesValue, secondsValue).toString()

    // The sign is added back after formatting the absolute value, so -65000 ms gives -01:05.
    return if (isNegative != 0) "-$timeString" else timeString
}

fun String.ifNotEmpty(): String? = if (this.isNotEmpty()) this else null

fun String.isJson(): Boolean {
    return try {
        when {
            // The first non-blank character picks the parser. A string that starts with neither a
            // brace nor a bracket returns false without being parsed.
            trimStart().startsWith("{") -> JSONObject(this)
            trimStart().startsWith("[") -> JSONArray(this)
            else -> return false
        }
        true
    } catch (e: JSONException) {
        false
    }
}

/**
 * Requires toExclusive greater than fromInclusive, because nextInt throws on a bound that is not
 * positive.
 */
fun Random.nextIntInRange(fromInclusive: Int, toExclusive: Int): Int =
    nextInt(toExclusive - fromInclusive) + fromInclusive

/**
 * Scales a float fraction, so wide ranges produce coarsely spaced values.
 */
fun Random.nextLongInRange(fromInclusive: Long, toExclusive: Long): Long =
    (nextFloat() * (toExclusive - fromInclusive) + fromInclusive).toLong()

fun DateTime.print(
    outputPattern: String,
    locale: Locale = Locale.getDefault(),
    zoneId: String? = null // if zoneId null then system default time zone
): String = DateTimeFormat.forPattern(outputPattern)
    .withLocale(locale)
    .withZone(DateTimeZone.forID(zoneId))
    .print(this)

/**
 * Truncates toward zero: 1.5f gives 1500 and 0.0009f gives 0.
 */
fun Float.convertSecondsToMilliseconds(): Long {
    return (this * 1000L).toLong()
}
