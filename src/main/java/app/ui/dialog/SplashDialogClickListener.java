/*
 * Turns a dialog button press into a call to one of four static SplashDialog handlers for the
 * update, loading and bomb dialogs. The selector captured at construction picks the handler. The
 * dialog, the DialogInterface and the button index are forwarded unchanged.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import de.meldalio.sport.presentation.ui.dialogs.SplashDialog;

/* Routes a dialog button click to one of the SplashDialog handlers, chosen by selector. */
public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final SplashDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.selector) {
            case 0:
                SplashDialog.onUpdateContinueClick(this.dialog, dialogInterface, which);
                return;
            case 1:
                SplashDialog.onLoadingRetryClick(this.dialog, dialogInterface, which);
                return;
            case 2:
                SplashDialog.onLoadingErrorCloseClick(this.dialog, dialogInterface, which);
                return;
            // Selector 3 and every other unmatched value reach the bomb close handler.
            default:
                SplashDialog.onBombCloseClick(this.dialog, dialogInterface, which);
                return;
        }
    }

    public SplashDialogClickListener(SplashDialog dialog, int selector) {
        this.selector = selector;
        this.dialog = dialog;
    }
}
