/*
 * Factory consulted by the route button and action provider when a cast dialog is needed: it
 * returns the app's themed chooser fragment for picking a device and its themed controller
 * fragment for a connected one.
 */
package de.meldalio.sport.ui.video.chromecast.dialog;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

public class ChromecastDialogFactory extends MediaRouteDialogFactory {
    @Override // androidx.mediarouter.app.MediaRouteDialogFactory
    @NonNull
    public androidx.mediarouter.app.MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
        // Fully qualified because the app's subclass has the same simple name as the library
        // class.
        return new de.meldalio.sport.ui.video.chromecast.dialog.MediaRouteChooserDialogFragment();
    }

    @Override // androidx.mediarouter.app.MediaRouteDialogFactory
    @NonNull
    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return new ChromecastControllerDialogFragment();
    }
}
