/*
 * Default overlay for a remote device: inflates the library layout, fills its message label with a
 * formatted string that names the cast device, and returns the view.
 */
package ag.obraria.avvplayer.player.chromecast

import ag.obraria.avvplayer.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

internal class AVVDefaultRemoteDeviceInfoOverlay : AVVRemoteDeviceInfoDelegate {

    /**
     * Support for [AVVRemoteDeviceInfoDelegate]
     */
    override fun onCreateRemoteDeviceInfoView(
        parent: ViewGroup,
        remoteDeviceName: String
    ): View {
        // Passing false for attachToRoot means the parent is used only for layout params; the
        // caller attaches the view.
        val remoteInfoView = LayoutInflater.from(parent.context).inflate(R.layout.avv_remote_device_info, parent, false)
        val userMessageLabel = remoteInfoView.findViewById<TextView>(R.id.userMessage)
        userMessageLabel.text = parent.resources.getString(R.string.avv_remote_device_info_text, remoteDeviceName)
        return remoteInfoView
    }
}
