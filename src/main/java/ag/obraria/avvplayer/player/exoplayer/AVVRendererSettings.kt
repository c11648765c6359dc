package ag.obraria.avvplayer.player.exoplayer

/**
 * Settings of the player's renderers. Override the values to change them.
 */
open class AVVRendererSettings {

    /**
     * Buffer queuing mode of the MediaCodec audio and video renderers.
     */
    open val mediaCodecAsyncQueueing: AVVMediaCodecAsyncQueuing = AVVMediaCodecAsyncQueuing.DEFAULT
}
