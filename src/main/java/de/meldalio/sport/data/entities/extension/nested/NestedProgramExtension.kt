/*
 * Turns a nested program element into a ProgramGroupElement whose data is a fixed, chronological
 * window of day entries around the current day. Each entry is first built with a label and
 * start-of-day millis and empty lists. Afterwards, the first input day falling on the same local
 * day fills in its time slots and filtered event lane. Input days outside the window are dropped,
 * and window days without a match stay empty.
 */
package de.meldalio.sport.data.entities.extension.nested

import de.meldalio.sport.data.entities.extension.nested.event.EventState
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.nested.groupelements.NestedProgramDay
import de.meldalio.sport.data.entities.nested.groupelements.NestedProgramDaySlot
import de.meldalio.sport.data.entities.nested.groupelements.NestedProgramGroupElement
import de.meldalio.sport.data.entities.page.groupelements.ProgramElementData
import de.meldalio.sport.data.entities.page.groupelements.ProgramElementDataDate
import de.meldalio.sport.data.entities.page.groupelements.ProgramElementDataTimeSlots
import de.meldalio.sport.data.entities.page.groupelements.ProgramGroupElement
import de.meldalio.sport.presentation.ui.utils.DateTimeUtils
import org.joda.time.DateTime

private const val DAYS_BEFORE = 2
private const val DAYS_AFTER = 14

// Keeps events that are playable or have not started yet
private fun List<NestedEvent<*>>.toFilteredSportdigitalLane(): List<NestedEvent<*>> {
    return filter { nestedEvent: NestedEvent<*> ->
        if (nestedEvent.targetPlayable == true) {
            return@filter true
        }
        return@filter EventState.getByValue(nestedEvent.metadata?.state) == EventState.PRE
    }
}

private fun getProgramDateTimeFilterItem(time: DateTime): ProgramElementData {
    return ProgramElementData(
        dateItem = ProgramElementDataDate(
            dateText = when {
                // DateTimeUtils takes seconds here. The relative labels are checked first, and the
                // weekday-plus-date text is only the fallback.
                DateTimeUtils.isToday(time.millis / 1000) -> "Heute"
                DateTimeUtils.isTomorrow(time.millis / 1000) -> "Morgen"
                DateTimeUtils.isYesterday(time.millis / 1000) -> "Gestern"
                else -> DateTimeUtils.getGermanWeekdayShort(time.millis / 1000) + ", " + DateTimeUtils.getDate(time.millis / 1000)
            },
            dateInMillis = time.millis
        ),
        emptyList(),
        emptyList()
    )
}

private fun List<NestedProgramDaySlot>.toProgramElementDataTimeSlots(): List<ProgramElementDataTimeSlots> {
    return run {
        map { slot ->
            val time: Long = slot.slotTime?.utcTimestamp?.toLong() ?: 0

            // A slot without slotTime gets 0. The seconds value is scaled to milliseconds for
            // utcTimestamp, while getTime receives the raw seconds.
            ProgramElementDataTimeSlots(
                utcTimestamp = time * 1000,
                time = DateTimeUtils.getTime(time),
                isLive = slot.isLive,
                events = slot.events ?: emptyList())
        }
    }
}

private fun List<NestedProgramDay>.toProgramElementData(): List<ProgramElementData> {
    val days = arrayListOf<ProgramElementData>()
    val now = DateTime.now().withTimeAtStartOfDay()

    // With DAYS_BEFORE = 2 this adds today−2 and then today−1, so the list stays ascending. After
    // today and the 14 following days it holds 17 entries.
    for (daysBefore in DAYS_BEFORE downTo 1) {
        days.add(getProgramDateTimeFilterItem(now.minusDays(daysBefore)))
    }
    days.add(getProgramDateTimeFilterItem(now))
    for (daysAfter in 1 until DAYS_AFTER + 1) {
        days.add(getProgramDateTimeFilterItem(now.plusDays(daysAfter)))
    }
    days.forEach { day ->
        firstOrNull { nestedProgramDay ->
            (nestedProgramDay.date?.utcTimestamp ?: return@firstOrNull false)
                .let {
                    // Both sides are start-of-day in the default time zone, so any timestamp
                    // within a day matches that day's entry. If two input days share a date, only
                    // the first is used.
                    org.joda.time.DateTime(it.toLong() * 1000).withTimeAtStartOfDay().millis == day.dateItem.dateInMillis
                }
        }?.also { nestedProgramDay ->
            day.timeSlots = nestedProgramDay.slots?.toProgramElementDataTimeSlots() ?: emptyList()
            day.eventsSportdigital = nestedProgramDay.eventsSportdigital?.toFilteredSportdigitalLane() ?: emptyList()
        }
    }
    return days
}

fun NestedProgramGroupElement.toProgramGroupElement(): ProgramGroupElement {
    // Missing fields fall back to -1, PROGRAM, empty strings, or an empty list.
    return ProgramGroupElement(
        contentId = contentId ?: -1,
        type = type ?: GroupElementType.PROGRAM,
        title = title ?: "",
        dataUrl = dataUrl ?: "",
        data = data?.toProgramElementData() ?: emptyList()
    )
}
