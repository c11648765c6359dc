/*
 * Forwards a view click to one of two static handlers on EventBottomSheet, passing the stored
 * sheet and the clicked view.
 */
package de.meldalio.sport.presentation.ui.bottomSheet;

import android.view.View;

public final class EventBottomSheetClickListener implements View.OnClickListener {
    public final EventBottomSheet sheet;
    public final int selector;

    public EventBottomSheetClickListener(EventBottomSheet eventBottomSheet, int selector) {
        this.selector = selector;
        this.sheet = eventBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        EventBottomSheet eventBottomSheet = this.sheet;
        // Only 0 reaches the minimize/close handler; any other value, such as 1 or -1, falls
        // through to the minimized-container handler.
        switch (this.selector) {
            case 0:
                EventBottomSheet.handleMinimizeCloseClick(eventBottomSheet, view);
                return;
            default:
                EventBottomSheet.handleMinimizedContainerClick(eventBottomSheet, view);
                return;
        }
    }
}
