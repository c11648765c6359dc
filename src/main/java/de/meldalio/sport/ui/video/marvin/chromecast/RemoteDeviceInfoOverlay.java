/*
 * Builds the overlay view shown while video plays on a remote cast device by inflating a layout
 * and filling its text with a localized message naming that device.
 */
package de.meldalio.sport.ui.video.marvin.chromecast;

import ag.obraria.avvplayer.player.chromecast.AVVRemoteDeviceInfoDelegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.meldalio.basketball.R;

public class RemoteDeviceInfoOverlay implements AVVRemoteDeviceInfoDelegate {

    @NonNull
    @Override
    public View onCreateRemoteDeviceInfoView(@NonNull ViewGroup viewGroup,
                                             @NonNull String deviceName) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Passing false keeps the inflated view detached; the parent only supplies layout
        // parameters, and the view is returned for the caller to attach.
        View remoteDeviceInfo = inflater
                .inflate(R.layout.layout_remotedeviceinfo, viewGroup, false);
        TextView remoteDeviceText = remoteDeviceInfo.findViewById(R.id.remoteDeviceText);
        // The device name fills the format argument of the string resource.
        String remoteDeviceTextValue = remoteDeviceInfo.getResources().getString(R.string.this_video_is_playing_on, deviceName);
        remoteDeviceText.setText(remoteDeviceTextValue);
        return remoteDeviceInfo;
    }
}
