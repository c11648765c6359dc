// Stand-in for the CalendarView library's (com.kizitonwose.calendarview v1) DayOwner: which month a day cell belongs to.
package com.kizitonwose.calendarview.model;

public enum DayOwner {
    /** A day before the first of the month, shown to fill the first week row. */
    PREVIOUS_MONTH,
    THIS_MONTH,
    /** A day after the last of the month, shown to fill the last week row. */
    NEXT_MONTH
}
