// Stand-in for the CalendarView library's (com.kizitonwose.calendarview v1) CalendarDay: one day cell of a month.
package com.kizitonwose.calendarview.model;

import java.time.LocalDate;

/**
 * Two days here are equal only when they are the same object, unlike the library's CalendarDay, a
 * Kotlin data class in which days with equal date and owner are equal.
 */
public class CalendarDay {
    private final LocalDate date;
    private final DayOwner owner;

    public CalendarDay(LocalDate date, DayOwner owner) {
        this.date = date;
        this.owner = owner;
    }

    public LocalDate getDate() {
        return date;
    }

    public DayOwner getOwner() {
        return owner;
    }
}
