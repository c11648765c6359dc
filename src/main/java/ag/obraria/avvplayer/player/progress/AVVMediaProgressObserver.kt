package ag.obraria.avvplayer.player.progress

import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition

/**
 * Callback Interface to monitor the playback progression and buffering while playing media
 */
interface AVVMediaProgressObserver {
    /**
     * Called while playing content
     *
     * @param positionMs           Actual position of the playback pointer in [ms]
     * @param durationMs           Actual length of the stream in [ms]
     * @param bufferedPositionMs   Actual buffer-position of the player in content in [ms]
     * @param bufferedDurationMs   Actual buffered duration of the player in content in [ms]
     * @param streamType           Actual type of the stream
     * @param position             Actual playback position
     */
    fun onMediaProgressChanged(
            positionMs: Long,
            durationMs: Long,
            bufferedPositionMs: Long,
            bufferedDurationMs: Long,
            streamType: AVVStreamType,
            position: PlayPosition
    )
}
