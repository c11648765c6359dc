/*
 * Wraps a MagentaControlsOverlay as a Kotlin Function0 whose invoke returns the result of one of
 * two static overlay actions, chosen by the variant fixed at construction.
 */
package de.meldalio.sport.ui.video.marvin.controls;

import kotlin.jvm.functions.Function0;

public final class MagentaControlsFunction implements Function0 {
    // Selects which overlay callback this function runs
    public final int variant;

    public MagentaControlsFunction(MagentaControlsOverlay overlay, int variant) {
        this.variant = variant;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke() {
        // Any variant other than 0, including negatives, runs audioTrackTooltipAction.
        switch (this.variant) {
            case 0:
                return MagentaControlsOverlay.initAudioTracksAction(this.overlay);
            default:
                return MagentaControlsOverlay.audioTrackTooltipAction(this.overlay);
        }
    }

    public final MagentaControlsOverlay overlay;
}
