/*
 * Carries one snapshot of cast playback progress; an instance built with no arguments describes a
 * VOD item at position zero.
 */
package ag.obraria.avvplayer.player.chromecast.connection

import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.metadata.AVVDate

/**
 * distributionType falls back to whatever streamType was passed.
 */
data class AVVCastMediaProgress(
    val duration: Long = 0L,
    val currentPosition: Long = 0L,
    val isBreak: Boolean = false,
    val liveWindowStart: Long = 0L,
    val liveWindowEnd: Long = 0L,
    val streamType: AVVStreamType = AVVStreamType.VOD,
    val distributionType: AVVStreamType = streamType,
    val scheduledFor: AVVDate? = null,
    val castControls: CastControls = CastControls()
)
