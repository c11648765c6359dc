/*
 * Turns a fixed stream URL into an AVVConfig, built on each subscription from builder defaults
 * plus the id, type and URL.
 */
package ag.obraria.avvplayer.config

import ag.obraria.avvplayer.player.mediasession.AVVStreamType

import io.reactivex.rxjava3.core.Single

/**
 * mediaId becomes videoId, and streamType also picks the default stream metadata and playback
 * options.
 */
class AVVStreamUrl(
    val mediaId: Int,
    val streamUrl: String,
    val streamType: AVVStreamType,
) : AVVPlayerConfigConvertible {

    /**
     * Converts this stream url into an [AVVConfig]
     *
     * @return A single of [AVVConfig]
     */
    override fun asPlayerConfig(): Single<AVVConfig> =
        Single.create<AVVConfig> { emitter ->
            emitter.onSuccess(
                AVVConfig.Builder(
                    videoId = mediaId,
                    streamType = streamType,
                ).streamUrl(streamUrl).build()
            )
        }

}
