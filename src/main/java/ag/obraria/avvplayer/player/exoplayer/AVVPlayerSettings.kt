package ag.obraria.avvplayer.player.exoplayer

/**
 * Settings with which a player is built (see AVVPlayerBuilder.setPlayerSettings). Subclass it and
 * override the values to change them; a plain instance holds the defaults.
 */
open class AVVPlayerSettings {

    /**
     * Query parameters appended to every http(s) request the player makes for the stream
     * (manifests and segments), e.g. uid, sid or app. A parameter the URL already has is kept as
     * it is. Empty by default.
     */
    open val customQueryParameters: Map<String, String> = emptyMap()

    /**
     * Buffer durations of the player.
     */
    open val bufferSettings: AVVBufferSettings = AVVBufferSettings()

    /**
     * Renderer settings of the player.
     */
    open val rendererSettings: AVVRendererSettings = AVVRendererSettings()

    /**
     * Whether the debug overlay is visible from the start. Off by default.
     */
    open val showVideoDebugInfo: Boolean = false

    /**
     * Whether video tracks the decoder reports as too demanding at their frame rate, but supported
     * at their size, may still be played. Devices often under-report what their decoders manage,
     * which otherwise limits them to low resolutions. Off by default: the decoder's report decides.
     */
    open val allowHighQualityOnLowFps: Boolean = false

    /**
     * Whether the watermark layer is shown even when the config does not enable a watermark, so a
     * custom watermark overlay is always drawn. Off by default.
     */
    open val customWaterMarkEnabled: Boolean = false
}
