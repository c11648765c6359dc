/*
 * Forwards a dialog button press to one of three static handlers, chosen by a selector set at
 * construction. The two captured objects have no fixed type. Selectors 0 and 1 expect a
 * SplashDialog and a NotifierItem, and every other selector expects a TrackSelectionDialogBuilder
 * and a TrackSelectionView. If the arguments do not match the selector, the cast fails with
 * ClassCastException when the click happens.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

import de.meldalio.sport.data.entities.config.NotifierItem;
import de.meldalio.sport.presentation.ui.dialogs.SplashDialog;

/* Dialog button listener; the two captured objects are cast according to the selected target. */
public final class SplashClickListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final Object second;
    public final Object first;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.selector) {
            case 0:
                SplashDialog.onUpdateStoreClick((SplashDialog) this.first, (NotifierItem) this.second, dialogInterface, which);
                return;
            case 1:
                SplashDialog.onBombUpdateClick((SplashDialog) this.first, (NotifierItem) this.second, dialogInterface, which);
                return;
            default:
                // Any selector other than 0 or 1 takes this branch, and the dialog and button
                // index are passed through unchanged.
                TrackSelectionDialogBuilder.a((TrackSelectionDialogBuilder) this.first, (TrackSelectionView) this.second, dialogInterface, which);
                return;
        }
    }

    public SplashClickListener(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }
}
