/*
 * Handles clicks on the restore overlay: action 0 calls restoreMiniOnClick and any other value
 * calls restoreOnClick, each with the stored player and the clicked view.
 */
package restore;

import ag.obraria.avvplayer.player.error.AVVDefaultErrorOverlay;
import ag.obraria.avvplayer.player.error.AVVRestorePlayer;

import android.view.View;

public final class RestoreClickListener implements View.OnClickListener {
    public final int action;

    public final AVVRestorePlayer player;

    public RestoreClickListener(AVVRestorePlayer player, int i) {
        action = i;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: AVVDefaultErrorOverlay.restoreMiniOnClick(player, view); break;
            default: AVVDefaultErrorOverlay.restoreOnClick(player, view);
        }
    }
}
