/*
 * Reports whether a stream can start from the beginning. That holds only for a live stream whose
 * lowercased competition and video id are both absent from the blocking list, once enough time has
 * passed since the event start.
 */
package de.meldalio.sport.ui.video.marvin.config

class LiveStreamFromStartAvailability(
    private val competitionsBlockingLiveStreamFromStart: List<String>,
    private val isLiveStream: Boolean,
    private val competition: String,
    private val videoId: Int,
    private val currentMillis: Long,
    private val eventStartMillis: Long,
    private val showOverlayAfterStartMillis: Long
) {

    fun isAvailable(): Boolean {
        // Example: start 1000, current 61000, threshold 60000 gives 60000 ≥ 60000, so the result
        // is true. List entries must be lowercase to match a competition.
        return isLiveStream
                && !competitionsBlockingLiveStreamFromStart.contains(competition.lowercase())
                && !competitionsBlockingLiveStreamFromStart.contains(videoId.toString())
                && currentMillis - eventStartMillis >= showOverlayAfterStartMillis
    }
}
