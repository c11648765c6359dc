package ag.obraria.avvplayer.player.chromecast

import ag.obraria.avvplayer.player.ui.OverlayDelegate
import android.view.View
import android.view.ViewGroup

/**
 * Provides remote device overlay and information.
 */
interface AVVRemoteDeviceInfoDelegate : OverlayDelegate {

    /**
     * Notify whenever an overlay is needed to instantiate.
     *
     * @see AVVDefaultRemoteDeviceInfoOverlay
     */
    fun onCreateRemoteDeviceInfoView(parent: ViewGroup, remoteDeviceName: String): View
}
