/*
 * Forwards a click on an end-screen header to a static handler together with the captured
 * AVVEndscreenCallback. The action code set at construction chooses between the EndScreenInflater
 * and MiniEndScreenInflater handlers.
 */
package ag.obraria.avvplayer.player.endscreen;

import android.view.View;

public final class EndscreenClickListener implements View.OnClickListener {
    public final int actionType;
    public final AVVEndscreenCallback ticket;

    public EndscreenClickListener(AVVEndscreenCallback aVVEndscreenCallback, int i) {
        this.actionType = i;
        this.ticket = aVVEndscreenCallback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        AVVEndscreenCallback aVVEndscreenCallback = this.ticket;
        // Code 0 selects EndScreenInflater. Any other code, negatives included, selects
        // MiniEndScreenInflater.
        switch (i) {
            case 0:
                EndScreenInflater.setUpHeader$lambda$7$lambda$6(aVVEndscreenCallback, view);
                return;
            default:
                MiniEndScreenInflater.setUpHeader$lambda$6$lambda$5(aVVEndscreenCallback, view);
                return;
        }
    }
}
