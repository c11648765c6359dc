/*
 * Supplies progress values for on-demand media. Positions count from the start, the live indicator
 * is always DISABLED, and skip requests are returned unchanged. Each value is whatever the last
 * update call stored.
 */
package ag.obraria.avvplayer.player.controls.progress

import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import ag.obraria.avvplayer.util.fromMillisToReadableDuration

class MediaProgressUIValuesVod : MediaProgressUIValues {
    private var progressMs: Long = 0
    private var bufferProgressMs: Long = 0
    private var durationMs: Long = 0

    override fun getLiveIndicatorState() = LiveIndicatorState.DISABLED

    override fun getReadableDuration() = fromMillisToReadableDuration(durationMs)

    override fun getReadablePosition() = fromMillisToReadableDuration(progressMs)

    /**
     * This update is used while scrubbing: the duration stays as last set, and the buffer is reset
     * to the scrub position.
     */
    override fun update(progressMs: Long) {
        this.progressMs = progressMs
        bufferProgressMs = progressMs
    }

    override fun update(progressMs: Long, bufferProgressMs: Long, durationMs: Long) {
        this.progressMs = progressMs
        this.bufferProgressMs = bufferProgressMs
        this.durationMs = durationMs
    }

    override fun getTimeBarBuffer() = bufferProgressMs
    override fun getTimeBarDuration() = durationMs
    override fun getTimeBarProgress() = progressMs

    /**
     * On-demand media has no live edge, so the start position is returned in its place.
     */
    override fun getLiveEdgePosition() = PlayPosition.fromStart()

    override fun getSkipBackwardsMs(requestedMs: Long) = requestedMs
    override fun getSkipForwardMs(requestedMs: Long) = requestedMs
}
