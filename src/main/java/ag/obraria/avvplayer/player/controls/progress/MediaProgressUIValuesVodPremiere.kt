/*
 * Supplies progress values for on-demand media run as a premiere. The live edge is at durationMs,
 * and skips are clamped so the position stays within 0 to durationMs.
 */
package ag.obraria.avvplayer.player.controls.progress

import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import java.util.concurrent.TimeUnit

class MediaProgressUIValuesVodPremiere : MediaProgressUIValuesLive() {
    override fun getLiveEdgePosition() = PlayPosition.absolute(durationMs, TimeUnit.MILLISECONDS)

    override fun getSkipBackwardsMs(requestedMs: Long) = if (requestedMs > progressMs) progressMs else requestedMs

    override fun getSkipForwardMs(requestedMs: Long): Long {
        val remainingMs = durationMs - progressMs
        return if (requestedMs > remainingMs) remainingMs else requestedMs
    }
}
