/*
 * Wraps an EventBottomSheet in a no-argument Kotlin function, so that one class can supply either
 * of two values when it is called. Selector 0 builds the touch listener for the sheet's views, and
 * any other selector reads the status bar height.
 */
package de.meldalio.sport.presentation.ui.bottomSheet;

import kotlin.jvm.functions.Function0;

public final class EventBottomSheetProvider implements Function0 {
    public final EventBottomSheet sheet;
    public final int selector;

    public EventBottomSheetProvider(EventBottomSheet eventBottomSheet, int selector) {
        this.selector = selector;
        this.sheet = eventBottomSheet;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EventBottomSheet eventBottomSheet = this.sheet;
        switch (this.selector) {
            case 0:
                return EventBottomSheet.createTouchListenerForViews(eventBottomSheet);
            default:
                return EventBottomSheet.readStatusBarHeight(eventBottomSheet);
        }
    }
}
