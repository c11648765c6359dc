/*
 * Routes a view click to one of two static handlers on BottomSheetHelper, chosen by an int fixed
 * at construction. Selector 0 calls onCloseLayoutClick, and any other value calls
 * onCloseFilterClick. Both handlers receive the stored helper and the clicked view.
 */
package de.meldalio.sport.presentation.ui.bottomSheet;

import android.view.View;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final BottomSheetHelper helper;
    public final int selector;

    public BottomSheetClickListener(BottomSheetHelper bottomSheetHelper, int selector) {
        this.selector = selector;
        this.helper = bottomSheetHelper;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetHelper bottomSheetHelper = this.helper;
        switch (this.selector) {
            case 0:
                BottomSheetHelper.onCloseLayoutClick(bottomSheetHelper, view);
                return;
            default:
                BottomSheetHelper.onCloseFilterClick(bottomSheetHelper, view);
                return;
        }
    }
}
