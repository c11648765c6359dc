package de.meldalio.sport.ui.video.marvin.chromecast;

import ag.obraria.avvplayer.player.chromecast.AVVCastOptionsProvider;

import android.content.Context;

import androidx.annotation.NonNull;

import de.meldalio.basketball.R;
import de.meldalio.sport.ui.video.chromecast.widget.MagentaExpandedControlsActivity;

/**
 * OptionsProvider passing tne Receiver Application ID and the android Activity Name for the extended Chromecast controls
 */
public class CastOptionsProvider extends AVVCastOptionsProvider {
    @NonNull
    @Override
    public String getExpandedControlsActivityName() {
        // Derived from the class itself, so renaming or moving the activity keeps this name valid.
        return MagentaExpandedControlsActivity.class.getName();
    }

    @NonNull
    @Override
    public String getReceiverApplicationId(Context context) {
        // Resolved from resources on each call rather than hard-coded.
        return context.getResources().getString(R.string.chromecast_app_id);
    }
}
