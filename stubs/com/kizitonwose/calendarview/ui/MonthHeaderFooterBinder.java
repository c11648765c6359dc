// Stand-in for the CalendarView library's (com.kizitonwose.calendarview v1) MonthHeaderFooterBinder: creates the
// container of a month header view once and binds it to each month shown in it.
package com.kizitonwose.calendarview.ui;

import android.view.View;
import com.kizitonwose.calendarview.model.CalendarMonth;

public interface MonthHeaderFooterBinder<T extends ViewContainer> {
    T create(View view);

    void bind(T container, CalendarMonth month);
}
