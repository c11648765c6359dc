/*
 * Chooser dialog fragment that supplies a device picker styled with the app's cast chooser theme.
 */
package de.meldalio.sport.ui.video.chromecast.dialog;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.basketball.R;

public class MediaRouteChooserDialogFragment extends androidx.mediarouter.app.MediaRouteChooserDialogFragment {
    @Override // androidx.mediarouter.app.MediaRouteChooserDialogFragment
    public MediaRouteChooserDialog onCreateChooserDialog(Context context, Bundle bundle) {
        return new MediaRouteChooserDialog(context);
    }

    /**
     * Declared inner rather than static, so each dialog belongs to a fragment instance; it is
     * created only from onCreateChooserDialog.
     */
    public class MediaRouteChooserDialog extends androidx.mediarouter.app.MediaRouteChooserDialog {
        public MediaRouteChooserDialog(Context context) {
            super(context, R.style.CastChooserDialogTheme);
        }
    }
}
