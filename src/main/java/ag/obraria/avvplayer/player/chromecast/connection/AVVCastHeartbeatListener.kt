package ag.obraria.avvplayer.player.chromecast.connection

/**
 * Heartbeat feedback from the receiver application.
 */
interface AVVCastHeartbeatListener {
    /**
     * Called when the receiver reports on its heartbeat channel that the heartbeat is no longer
     * valid.
     */
    fun onCastHeartbeatInvalid()
}
