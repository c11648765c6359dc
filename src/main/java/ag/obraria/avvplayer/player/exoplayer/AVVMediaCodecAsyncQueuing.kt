package ag.obraria.avvplayer.player.exoplayer

/**
 * Whether the MediaCodec renderers queue their input and output buffers asynchronously.
 */
enum class AVVMediaCodecAsyncQueuing {
    /**
     * ExoPlayer's own choice: asynchronous from Android 12 (API 31) on, synchronous before.
     */
    DEFAULT,

    /**
     * Always asynchronous (from API 23 on, where MediaCodec supports it).
     */
    ASYNC_QUEUING_ON,

    /**
     * Always synchronous.
     */
    ASYNC_QUEUING_OFF,
}
