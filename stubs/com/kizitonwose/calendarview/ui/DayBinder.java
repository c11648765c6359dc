// Stand-in for the CalendarView library's (com.kizitonwose.calendarview v1) DayBinder: creates the container of a
// day view once and binds it to each day shown in it.
package com.kizitonwose.calendarview.ui;

import android.view.View;
import com.kizitonwose.calendarview.model.CalendarDay;

public interface DayBinder<T extends ViewContainer> {
    T create(View view);

    void bind(T container, CalendarDay day);
}
