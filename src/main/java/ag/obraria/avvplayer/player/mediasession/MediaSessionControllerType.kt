/*
 * Two kinds of playback target, one for each controller.
 */
package ag.obraria.avvplayer.player.mediasession

/**
 * The kind of playback a [MediaSessionController] drives: the local ExoPlayer or a Chromecast
 * receiver. AVVMediaSession keeps at most one controller of each type and activates by type.
 */
enum class MediaSessionControllerType {
    EXOPLAYER,
    CHROMECAST
}
