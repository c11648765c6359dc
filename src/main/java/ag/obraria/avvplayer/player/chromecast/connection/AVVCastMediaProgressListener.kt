package ag.obraria.avvplayer.player.chromecast.connection

/**
 * Update Chromecast (sender) UI according to the reports from receiver application.
 */
interface AVVCastMediaProgressListener {
    /**
     * Called when the receiver application reports the current position and duration.
     */
    fun onCastMediaProgressUpdate(progress: AVVCastMediaProgress)
}
