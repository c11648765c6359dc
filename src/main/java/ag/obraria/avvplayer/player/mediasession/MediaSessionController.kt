/*
 * Adds to the playback commands and lifecycle callbacks the preparation and activation life of one
 * controller. Its owner prepares it, switches isActive and finally releases it; isPrepared covers
 * the span in between.
 */
package ag.obraria.avvplayer.player.mediasession

/**
 * One way of playing the session's media (local ExoPlayer or Chromecast). AVVMediaSession forwards
 * its commands to the active controller; the controller reports state, progress, tracks and
 * manifests back to [mediaSessionControllerListener].
 */
interface MediaSessionController : MediaControllable, ActivityLifeCycleCallbacks {

    /**
     * Lets the owner tell controllers apart and keep one of each type.
     */
    val type: MediaSessionControllerType

    val mediaSessionControllerListener: MediaSessionControllerListener

    /**
     * True once [prepare] has finished, until [release].
     */
    val isPrepared: Boolean

    /**
     * Only the active controller plays and has its states and progress propagated.
     */
    var isActive: Boolean

    /**
     * Prepares playback and reports the prepared controller to [listener].
     */
    fun prepare(listener: MediaSessionControllerPreparedListener)

    /**
     * Frees the controller's resources and registrations.
     */
    fun release()
}
