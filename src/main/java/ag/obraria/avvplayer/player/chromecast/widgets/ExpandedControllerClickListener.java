/*
 * Routes the cast controller's forward and rewind button clicks to its static handlers, with the
 * kind set at construction choosing which one.
 */
package ag.obraria.avvplayer.player.chromecast.widgets;

import android.view.View;

public final class ExpandedControllerClickListener implements View.OnClickListener {

    public ExpandedControllerClickListener(AVVAbsCastExpandedController miniController, int kind) {
        this.kind = kind;
        this.controller = miniController;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 reaches the forward handler. Every other value, negative ones included,
        // reaches the rewind handler.
        switch (this.kind) {
            case 0:
                AVVAbsCastExpandedController.forwardButtonClick(this.controller, view);
                break;
            default:
                AVVAbsCastExpandedController.rewindButtonClick(this.controller, view);
                break;
        }
    }

    public final int kind;
    public final AVVAbsCastExpandedController controller;
}
