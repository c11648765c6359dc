/*
 * Turns a click on a view into a call to one of three static LoginDialog handlers. The selector
 * fixed at construction picks the handler, and the captured dialog and the clicked view are passed
 * on.
 */
package app.ui.dialog;

import android.view.View;

import de.meldalio.sport.presentation.ui.dialogs.LoginDialog;

/* Routes a view click to one of the LoginDialog handlers, chosen by selector. */
public final class LoginClickListener implements View.OnClickListener {
    public final int selector;
    public final LoginDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                LoginDialog.onAcceptClick(this.dialog, view);
                return;
            case 1:
                LoginDialog.onDeclineClick(this.dialog, view);
                return;
            // Every selector other than 0 or 1 routes to the cancel handler.
            default:
                LoginDialog.onCancelClick(this.dialog, view);
                return;
        }
    }

    public LoginClickListener(LoginDialog dialog, int selector) {
        this.selector = selector;
        this.dialog = dialog;
    }
}
