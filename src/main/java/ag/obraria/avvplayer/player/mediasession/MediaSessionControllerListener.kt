/*
 * The callback side of the controllers: each MediaSessionController holds this listener and
 * reports to it. The listener in turn owns the controllers in controllerSet and releases them
 * together.
 */
package ag.obraria.avvplayer.player.mediasession

import ag.obraria.avvplayer.player.states.AVVPlayerState
import ag.obraria.avvplayer.player.tracks.AVVTracks

/**
 * The owner of a set of [MediaSessionController]s (AVVMediaSession), informed by them about
 * state, progress, tracks and manifests.
 */
interface MediaSessionControllerListener {

    /**
     * The controllers this listener owns.
     */
    val controllerSet: MutableSet<MediaSessionController>

    /**
     * fromController names the controller that changed, since several may exist and only the
     * active one's states are propagated.
     */
    fun onControllerStateChange(fromController: MediaSessionController, state: AVVPlayerState)

    /**
     * Progress of the playback driven by [mediaSessionController], in milliseconds.
     *
     * @param absoluteDateTime    current playback position
     * @param streamPosition      buffered position
     * @param duration            duration of the media or of the live window
     * @param currentLivePosition unix time stamp of the position, -1 if unknown
     * @param isLive              whether the stream reports itself as live
     */
    fun onMediaSessionControllerProgressChanged(
        mediaSessionController: MediaSessionController,
        absoluteDateTime: Long,
        streamPosition: Long,
        duration: Long,
        currentLivePosition: Long,
        isLive: Boolean
    )

    /**
     * Receives the complete set of tracks now available, not a list of changes.
     */
    fun onTracksChanged(availableTracks: AVVTracks)

    /**
     * The manifest of the stream was (re)loaded; its type depends on the stream format.
     */
    fun experimentalOnManifestLoaded(manifest: Any?)

    /**
     * Releases all controllers.
     */
    fun release()
}
