/*
 * Click listener that hands the toggled flag fixed at construction, the overlay and the clicked
 * view to MagentaControlsOverlay.onToggleClick, so one class serves both toggle states.
 */
package de.meldalio.sport.ui.video.marvin.controls;

import android.view.View;

public final class MagentaControlsToggleListener implements View.OnClickListener {
    public final boolean toggled;

    public MagentaControlsToggleListener(MagentaControlsOverlay overlay, boolean toggled) {
        this.toggled = toggled;
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        MagentaControlsOverlay.onToggleClick(this.toggled, this.overlay, view);
    }

    public final MagentaControlsOverlay overlay;
}
