/*
 * Holds the progress values for one stream type. It takes raw progress updates and then supplies
 * formatted labels, time-bar values, the live indicator state, the live-edge position and the
 * clamped skip amounts.
 */
package ag.obraria.avvplayer.player.controls.progress

import ag.obraria.avvplayer.player.playbackoptions.PlayPosition

interface MediaProgressUIValues {
    fun getReadablePosition(): String
    fun getReadableDuration(): String
    fun getLiveIndicatorState(): LiveIndicatorState

    fun update(progressMs: Long)
    fun update(progressMs: Long, bufferProgressMs: Long, durationMs: Long)

    fun getTimeBarBuffer(): Long
    fun getTimeBarDuration(): Long
    fun getTimeBarProgress(): Long

    fun getLiveEdgePosition(): PlayPosition

    fun getSkipBackwardsMs(requestedMs: Long): Long
    fun getSkipForwardMs(requestedMs: Long): Long
}
