/*
 * Decides whether the preview is shown: it is shown in every case except autoplay with a LIVE or
 * RELIVE stream.
 */
package ag.obraria.avvplayer.player.preview

import ag.obraria.avvplayer.player.metadata.StreamStatus

class PreviewAvailability {

    fun isAvailable(autoPlay: Boolean, streamStatus: StreamStatus): Boolean {
        val isAutoPlayInLiveState = autoPlay && (streamStatus == StreamStatus.LIVE || streamStatus == StreamStatus.RELIVE)
        return !isAutoPlayInLiveState
    }

}
