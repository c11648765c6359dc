/*
 * Makes the cast menu action use the app's own chooser and controller dialogs, both through the
 * provider's dialog factory and through the custom route button it creates for the menu.
 */
package de.meldalio.sport.ui.video.chromecast;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

import de.meldalio.sport.ui.video.chromecast.dialog.ChromecastDialogFactory;

public class ChromecastActionProvider extends MediaRouteActionProvider {
    public ChromecastActionProvider(Context context) {
        super(context);
        setDialogFactory(new ChromecastDialogFactory());
    }

    @Override // androidx.mediarouter.app.MediaRouteActionProvider
    public MediaRouteButton onCreateMediaRouteButton() {
        return new ChromecastButton(getContext());
    }
}
