/*
 * Turns raw progress callbacks into UI values and passes them to the listener. On each progress
 * callback it records the stream type and builds a fresh MediaProgressUIValues for the pair of
 * stream type and distribution type. It then replaces the duration with a possibly shorter one for
 * premieres and pushes the result as a non-scrub update. onScrubMove reuses the current instance
 * and pushes a scrub update. distributionType must be set before the first progress callback.
 */
package ag.obraria.avvplayer.player.controls.progress

import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.metadata.AVVDate
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import ag.obraria.avvplayer.player.progress.AVVMediaProgressObserver
import ag.obraria.avvplayer.player.settings.AVVSettings

/**
 * Presents the media progress for all stream types and forwards the resulting UI values to the listener.
 *
 * Note well! ProgressPresentation is a stateful class.
 */
class ProgressPresentation(val listener: MediaProgressUiUpdateListener) : AVVMediaProgressObserver {
    lateinit var streamType: AVVStreamType
    /**
     * Reading this before it is assigned throws, so the owner must set it before
     * onMediaProgressChanged runs.
     */
    lateinit var distributionType: AVVStreamType
    var mediaProgressUIValues: MediaProgressUIValues? = null
    var streamStartDate: AVVDate? = null
    var fakeDuration: Long = 0

    override fun onMediaProgressChanged(
        progressMs: Long,
        bufferProgressMs: Long,
        durationMs: Long,
        offsetMs: Long,
        streamType: AVVStreamType,
        restorePosition: PlayPosition
    ) {
        this.streamType = streamType
        // A new instance replaces the old one on every callback, so values written by onScrubMove
        // last only until the next progress callback.
        mediaProgressUIValues = pickMediaProgressUiValues(streamType, distributionType)
        fakeDuration = calculateFakeDuration(streamType, distributionType, AVVSettings.instance.currentTimeMillis(), streamStartDate, durationMs)
        mediaProgressUIValues?.update(progressMs, bufferProgressMs, fakeDuration)
        mediaProgressUIValues?.let { update -> listener.onMediaProgressUiUpdate(update, false) }
    }

    fun onMediaProgressChanged(progressMs: Long, bufferProgressMs: Long, durationMs: Long, streamType: AVVStreamType) {
        onMediaProgressChanged(progressMs, bufferProgressMs, durationMs, 0, streamType, PlayPosition.fromStart())
    }

    // Should be called from scrubber.
    fun onScrubMove(progressMs: Long) {
        // This does nothing until the first progress callback has created mediaProgressUIValues.
        mediaProgressUIValues?.update(progressMs)
        mediaProgressUIValues?.let { update -> listener.onMediaProgressUiUpdate(update, true) }
    }

    // Here we account for the possibility of a VOD content with a premiere start below NOW.
    private fun calculateFakeDuration(streamType: AVVStreamType, distributionType: AVVStreamType, now: Long, streamStartDate: AVVDate?, durationMs: Long): Long {
        // Example: for a LIVE distribution of VOD content that started 600_000 ms ago, with
        // durationMs 3_600_000, the result is 600_000. Once now passes the start plus the
        // duration, it is capped at 3_600_000. Without a start date, the full durationMs is kept.
        return if ((distributionType != AVVStreamType.VOD) || (streamType != AVVStreamType.VOD)) {
            if ((distributionType == AVVStreamType.LIVE) && (streamType == AVVStreamType.VOD)) {
                streamStartDate?.dateTime?.let { dateTime ->
                    val realPremiereTime = dateTime.millis
                    val sessionDuration = now - realPremiereTime
                    if (sessionDuration <= durationMs) sessionDuration else durationMs
                } ?: durationMs
            } else {
                durationMs
            }
        } else {
            durationMs
        }
    }

    private fun pickMediaProgressUiValues(streamType: AVVStreamType, distributionType: AVVStreamType): MediaProgressUIValues {
        return when {
            (distributionType == AVVStreamType.VOD) && (streamType == AVVStreamType.VOD)-> MediaProgressUIValuesVod()
            (distributionType == AVVStreamType.LIVE) && (streamType == AVVStreamType.VOD) -> MediaProgressUIValuesVodPremiere()
            else -> MediaProgressUIValuesLivestream()
        }
    }
}
