package ag.obraria.avvplayer.player.chromecast.connection

import com.google.android.gms.cast.framework.CastSession

interface AVVCastConnectionListener {
    /**
     * Called when the Chromecast receiver application has been connected.
     */
    fun onCastApplicationConnected(castSession: CastSession, applicationId: String)
    /**
     * Counterpart of onCastApplicationConnected for the same session.
     */
    fun onCastApplicationDisconnected(castSession: CastSession)
}
