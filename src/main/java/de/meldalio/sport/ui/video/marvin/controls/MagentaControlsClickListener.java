/*
 * Forwards a view click to one of two static MagentaControlsOverlay handlers, passing the stored
 * overlay and the clicked view, so one listener class serves two kinds of control.
 */
package de.meldalio.sport.ui.video.marvin.controls;

import android.view.View;

public final class MagentaControlsClickListener implements View.OnClickListener {
    // Selects which overlay click handler this listener runs
    public final int variant;

    public MagentaControlsClickListener(MagentaControlsOverlay overlay, int variant) {
        this.variant = variant;
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 runs onControlClick; any other value, not just 1, falls through to
        // onNestedControlClick.
        switch (this.variant) {
            case 0:
                MagentaControlsOverlay.onControlClick(this.overlay, view);
                return;
            default:
                MagentaControlsOverlay.onNestedControlClick(this.overlay, view);
                return;
        }
    }

    public final MagentaControlsOverlay overlay;
}
