/*
 * Holds the shared progress state for live-style streams, and subclasses add only the live-edge
 * position and the skip rules. The position is shown relative to durationMs, which acts as the
 * live edge.
 */
package ag.obraria.avvplayer.player.controls.progress

import ag.obraria.avvplayer.util.fromMillisToReadableDuration

abstract class MediaProgressUIValuesLive : MediaProgressUIValues {
    var progressMs: Long = 0L
    private var bufferProgressMs: Long = 0L
    var durationMs: Long = 0L
    // Positions less than 40 sec behind the live edge still count as live.
    private val liveRange= -40_000L

    /**
     * Example: durationMs 100_000 and progressMs 70_000 give -30_000, which is above -40_000, so
     * LIVE; progressMs 50_000 gives -50_000, so DVR.
     */
    private fun determineLiveIndicatorState() = if ((progressMs - durationMs) > liveRange) LiveIndicatorState.LIVE else LiveIndicatorState.DVR

    override fun getLiveIndicatorState() = determineLiveIndicatorState()

    override fun getReadableDuration() = fromMillisToReadableDuration(durationMs)

    override fun getReadablePosition() = fromMillisToReadableDuration(progressMs - durationMs)

    override fun update(progressMs: Long) {
        this.progressMs = progressMs
        // The one-argument update keeps durationMs and sets the buffer to the new position, so the
        // buffer bar follows the scrub point.
        bufferProgressMs = this.progressMs
    }

    override fun update(progressMs: Long, bufferProgressMs: Long, durationMs: Long) {
        this.progressMs = progressMs
        this.bufferProgressMs = bufferProgressMs
        this.durationMs = durationMs
    }

    // Scrubber logic
    override fun getTimeBarBuffer() = bufferProgressMs
    override fun getTimeBarDuration() = durationMs
    override fun getTimeBarProgress() = progressMs
}
