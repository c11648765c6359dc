// Stand-in for the CalendarView library's (com.kizitonwose.calendarview v1) ViewContainer: base of the holders
// that binders create for a day view or a month header view.
package com.kizitonwose.calendarview.ui;

import android.view.View;

public class ViewContainer {
    /**
     * The view stays private with no getter here, unlike the library's ViewContainer, which
     * exposes it as its view property.
     */
    private final View view;

    public ViewContainer(View view) {
        this.view = view;
    }
}
