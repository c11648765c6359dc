package ag.obraria.avvplayer.player.error

import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProviderResult

class AVVRestorePlayer(private val restoreable: AVVRestorablePlayer) {
    /**
     * Defaults to Main. Set it before restore() to retry with another stream type.
     */
    var streamType = AVVStreamUrlProviderResult.Type.Main

    /**
     * Restores the player at its restore position with the current stream type.
     */
    fun restore() {
        restoreable.restorePlayer(restoreable.restorePosition, streamType)
    }
}
