/*
 * Controller dialog fragment whose dialog is built with the app's cast controller theme instead of
 * the library default; the app's dialog factory hands out this fragment.
 */
package de.meldalio.sport.ui.video.chromecast.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

import de.meldalio.basketball.R;

public class ChromecastControllerDialogFragment extends MediaRouteControllerDialogFragment {
    @Override // androidx.mediarouter.app.MediaRouteControllerDialogFragment
    public MediaRouteControllerDialog onCreateControllerDialog(Context context, Bundle bundle) {
        // Only the context is used, to build the themed dialog; the saved bundle is ignored.
        return new ChromecastControllerDialog(context);
    }

    public static class ChromecastControllerDialog extends MediaRouteControllerDialog {
        public ChromecastControllerDialog(Context context) {
            super(context, R.style.CastControllerDialogTheme);
        }
    }
}
