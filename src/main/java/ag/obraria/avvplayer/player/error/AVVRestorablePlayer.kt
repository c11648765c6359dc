package ag.obraria.avvplayer.player.error

import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProviderResult

import java.util.concurrent.TimeUnit

/**
 * restorePosition is what AVVRestorePlayer.restore() passes back. Callers of restorePlayer that
 * omit the position start at absolute zero milliseconds.
 */
interface AVVRestorablePlayer {
    val restorePosition: PlayPosition

    /**
     * Restores a player after an error has occurred and seeks to the given playback position.
     *
     * @param playPosition PlayPosition to seek to after the player has been restored.
     * @param streamType Defines which type of stream will be played.
     */
    fun restorePlayer(
        playPosition: PlayPosition = PlayPosition.absolute(0, TimeUnit.MILLISECONDS),
        streamType: AVVStreamUrlProviderResult.Type
    )
}
