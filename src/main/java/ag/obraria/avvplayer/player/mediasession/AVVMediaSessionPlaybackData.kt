/*
 * Holds one playable item's fixed details and start position from the constructor, plus progress
 * fields that change during playback and are overwritten together through setProgressData.
 */
package ag.obraria.avvplayer.player.mediasession

import ag.obraria.avvplayer.player.playbackoptions.PlayPosition

data class AVVMediaSessionPlaybackData(
    val mediaId: Int = 0,
    val mediaUrl: String,
    val streamType: AVVStreamType,
    val initialPlayPosition: PlayPosition,
    val image: String? = "",
    val title: String? = "",
    val subTitle: String? = "",
    val extras: Map<String, String> = emptyMap()
) {

    /**
     * Properties declared in the body are outside the data class's equals, hashCode and copy, so a
     * copy starts again from these defaults.
     */
    var fromType: MediaSessionControllerType? = null

    var progressMs = 0L

    var bufferProgressMs = 0L

    var durationMs = 0L

    /**
     * Unix timestamp in milliseconds when the player progress was tracked.
     */
    var unixTimeStampMs = -1L

    /**
     * Stays unset until setProgressData first records a position.
     */
    var restorePosition: PlayPosition = PlayPosition.unset()

    /**
     * Replaces all six progress fields in one call.
     */
    fun setProgressData(
        fromType: MediaSessionControllerType,
        progressMs: Long,
        bufferProgressMs: Long,
        durationMs: Long,
        unixTimeStampMs: Long,
        restorePosition: PlayPosition
    ) {
        this.fromType = fromType
        this.progressMs = progressMs
        this.bufferProgressMs = bufferProgressMs
        this.durationMs = durationMs
        this.unixTimeStampMs = unixTimeStampMs
        this.restorePosition = restorePosition
    }
}
