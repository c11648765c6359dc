/*
 * Forwards a click to one of two static VideoFromStartOverlay handlers, passing the overlay and
 * the AVVResumeViewCallback captured at construction together with the clicked view; the variant
 * picks the primary or secondary handler.
 */
package de.meldalio.sport.ui.video.marvin.resumevideo;

import ag.obraria.avvplayer.player.resume.AVVResumeViewCallback;

import android.view.View;

public final class VideoFromStartClickListener implements View.OnClickListener {
    // Selects which overlay click handler this listener runs
    public final int variant;

    public VideoFromStartClickListener(VideoFromStartOverlay videoFromStartOverlay, AVVResumeViewCallback callback, int variant) {
        this.variant = variant;
        this.videoFromStartOverlay = videoFromStartOverlay;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.variant;
        AVVResumeViewCallback callback = this.callback;
        VideoFromStartOverlay videoFromStartOverlay = this.videoFromStartOverlay;
        // Variant 0 calls onPrimaryClick; every other value, including negatives, calls
        // onSecondaryClick.
        switch (i) {
            case 0:
                VideoFromStartOverlay.onPrimaryClick(videoFromStartOverlay, callback, view);
                return;
            default:
                VideoFromStartOverlay.onSecondaryClick(videoFromStartOverlay, callback, view);
                return;
        }
    }

    /**
     * Handed unchanged to whichever handler runs; this listener never calls it itself.
     */
    public final AVVResumeViewCallback callback;
    public final VideoFromStartOverlay videoFromStartOverlay;
}
