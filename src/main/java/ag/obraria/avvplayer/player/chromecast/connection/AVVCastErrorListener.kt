package ag.obraria.avvplayer.player.chromecast.connection

/**
 * Cast Error listener feedback from the receiver application.
 */
interface AVVCastErrorListener {
    /**
     * Called whenever an error has been reported by the receiver application.
     *
     * @param [message] error value delivered by the receiver application.
     */
    fun onCastError(message: Int)
}
