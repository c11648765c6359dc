/*
 * Reads the "event_fixtures" strings from a CalendarFixtures payload and parses each into a Joda
 * DateTime, keeping source order.
 */
package de.meldalio.sport.domain.mapper.temp

import de.meldalio.sport.data.entities.nested.CalendarFixtures
import de.meldalio.sport.domain.mapper.Mapper
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class CalendarFixturesMapper : Mapper<CalendarFixtures, List<DateTime>>() {
    override fun map(input: CalendarFixtures): List<DateTime> {
        val result = mutableListOf<DateTime>()
        // A null or empty data map, or a missing key, yields an empty list.
        input.data
            ?.takeIf { it.isNotEmpty() }
            ?.get(key = "event_fixtures")
            ?.forEach { eventTime ->
                val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZoneUTC()
                // The parsed fields are taken as UTC and then shown in the device's time zone
                val calendarTime = formatter.parseDateTime(eventTime)
                    .withZoneRetainFields(DateTimeZone.UTC)
                    .withZone(DateTimeZone.getDefault())
                result.add(element = calendarTime)
            }
        return result
    }
}
