/*
 * Turns each advertisement overlay button's click into a call on the overlay delegate, passing the
 * clicked view through unchanged. The action number stored at construction chooses which handler
 * is called.
 */
package ag.obraria.avvplayer.player.advertisement;

import android.view.View;

/**
 * Forwards a click to one of the overlay delegate's handlers, chosen by action.
 */
public final class AdOverlayClickListener implements View.OnClickListener {

    public AdOverlayClickListener(AVVDefaultAdvertisementOverlayDelegate delegate, int action) {
        this.action = action;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 reaches the skip handler and 1 the learn-more handler. Every other value,
        // negative ones included, reaches the mute handler.
        switch (this.action) {
            case 0:
                AVVDefaultAdvertisementOverlayDelegate.onSkipClick(this.delegate, view);
                break;
            case 1:
                AVVDefaultAdvertisementOverlayDelegate.onLearnMoreClick(this.delegate, view);
                break;
            default:
                AVVDefaultAdvertisementOverlayDelegate.onMuteClick(this.delegate, view);
                break;
        }
    }

    public final int action;
    public final AVVDefaultAdvertisementOverlayDelegate delegate;
}
