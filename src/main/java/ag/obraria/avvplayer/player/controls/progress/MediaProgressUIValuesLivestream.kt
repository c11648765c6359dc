/*
 * Supplies live-stream progress values: the live edge is the live play position, and skip amounts
 * are returned unchanged.
 */
package ag.obraria.avvplayer.player.controls.progress

import ag.obraria.avvplayer.player.playbackoptions.PlayPosition

class MediaProgressUIValuesLivestream : MediaProgressUIValuesLive() {
    override fun getLiveEdgePosition() = PlayPosition.live()

    override fun getSkipBackwardsMs(requestedMs: Long) = requestedMs

    override fun getSkipForwardMs(requestedMs: Long) = requestedMs
}
