/*
 * Route button that opens the app's themed cast dialogs; every constructor installs the same
 * factory instance held in a field.
 */
package de.meldalio.sport.ui.video.chromecast;

import android.content.Context;
import android.util.AttributeSet;

import androidx.mediarouter.app.MediaRouteButton;

import de.meldalio.sport.ui.video.chromecast.dialog.ChromecastDialogFactory;

public class ChromecastButton extends MediaRouteButton {
    private ChromecastDialogFactory chromecastDialogFactory = new ChromecastDialogFactory();

    public ChromecastButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The field initializer runs only after super returns, so the factory is set here rather
        // than passed up the constructor chain.
        setDialogFactory(this.chromecastDialogFactory);
    }

    public ChromecastButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setDialogFactory(this.chromecastDialogFactory);
    }

    public ChromecastButton(Context context) {
        super(context, null);
        setDialogFactory(this.chromecastDialogFactory);
    }
}
