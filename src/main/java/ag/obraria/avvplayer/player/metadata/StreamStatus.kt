/*
 * Maps a pair of live and delivered flags onto one of four stream phases.
 */
package ag.obraria.avvplayer.player.metadata

enum class StreamStatus {
    PRE, LIVE, RELIVE, POST;

    companion object {
        fun get(isStreamLive: Boolean, isStreamDelivered: Boolean): StreamStatus {
            // Delivered but not live falls through to POST.
            return when {
                !isStreamLive && !isStreamDelivered -> PRE
                isStreamLive && !isStreamDelivered -> LIVE
                isStreamDelivered && isStreamLive -> RELIVE
                else -> POST
            }
        }
    }
}
