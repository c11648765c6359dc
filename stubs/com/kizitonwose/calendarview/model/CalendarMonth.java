// Stand-in for the CalendarView library's (com.kizitonwose.calendarview v1) CalendarMonth: the month a header is bound to.
package com.kizitonwose.calendarview.model;

import java.time.YearMonth;

/**
 * Only the year and the month number are kept here, unlike the library's CalendarMonth, which also
 * holds its YearMonth and the week rows of days.
 */
public class CalendarMonth {
    /** Month of the year, 1 to 12. */
    public final int d;
    private final int year;

    public CalendarMonth(YearMonth yearMonth) {
        this.year = yearMonth.getYear();
        this.d = yearMonth.getMonthValue();
    }

    public int getYear() {
        return year;
    }
}
