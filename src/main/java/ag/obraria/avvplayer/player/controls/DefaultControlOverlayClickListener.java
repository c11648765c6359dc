/*
 * Forwards a click on the control overlay to one of three static handlers. An action code fixed at
 * construction picks the handler, which receives the captured target view and the clicked view.
 */
package ag.obraria.avvplayer.player.controls;

import android.view.View;

import de.meldalio.sport.presentation.ui.fragments.helper.CalendarHelper;

public final class DefaultControlOverlayClickListener implements View.OnClickListener {
    /**
     * The field is final, so an instance always routes to the same handler.
     */
    public final int actionType;
    public final View targetView;

    public DefaultControlOverlayClickListener(View targetView, int actionType) {
        this.actionType = actionType;
        this.targetView = targetView;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        View targetView = this.targetView;
        // Only 0 and 1 reach the AVVDefaultControlOverlay handlers. Any other value, negatives
        // included, falls to CalendarHelper.handleViewClick.
        switch (actionType) {
            case 0:
                AVVDefaultControlOverlay.show$lambda$4$lambda$3(targetView, view);
                return;
            case 1:
                AVVDefaultControlOverlay.show$lambda$4$lambda$2(targetView, view);
                return;
            default:
                CalendarHelper.handleViewClick(targetView, view);
                return;
        }
    }
}
