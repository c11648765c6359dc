/*
 * Forwards a click to one of two PlayPauseButtonImageView init handlers, passing the captured
 * button and the clicked view; the action code given at construction picks which.
 */
package ag.obraria.avvplayer.player.controls.ui;

import android.view.View;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final int actionType;
    public final PlayPauseButtonImageView button;

    public PlayPauseClickListener(PlayPauseButtonImageView button, int actionType) {
        this.actionType = actionType;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        PlayPauseButtonImageView button = this.button;
        // Only 0 selects init$lambda$1. Every other value, including 1, selects init$lambda$0.
        switch (actionType) {
            case 0:
                PlayPauseButtonImageView.init$lambda$1(button, view);
                return;
            default:
                PlayPauseButtonImageView.init$lambda$0(button, view);
                return;
        }
    }
}
