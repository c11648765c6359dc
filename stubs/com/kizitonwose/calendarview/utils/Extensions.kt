// Stand-in for the CalendarView library's (com.kizitonwose.calendarview v1) date extensions: c() gives the month
// a date lies in (Kotlin, because callers use it as an extension function).
package com.kizitonwose.calendarview.utils

import java.time.LocalDate
import java.time.YearMonth

fun LocalDate.c(): YearMonth = YearMonth.from(this)
