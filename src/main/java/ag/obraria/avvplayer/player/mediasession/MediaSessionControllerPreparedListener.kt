/*
 * Callback invoked with a MediaSessionController once that controller has been prepared.
 */
package ag.obraria.avvplayer.player.mediasession

interface MediaSessionControllerPreparedListener {
    fun onMediaSessionControllerPrepared(controller: MediaSessionController)
}
