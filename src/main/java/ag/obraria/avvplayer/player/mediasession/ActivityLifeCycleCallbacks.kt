/*
 * The three Activity lifecycle points the player passes on, each without arguments.
 */
package ag.obraria.avvplayer.player.mediasession

/**
 * Activity lifecycle events the player forwards to its media session and from there to the active
 * controller.
 */
interface ActivityLifeCycleCallbacks {

    fun onActivityPaused()

    fun onActivityResumed()

    fun onActivityDestroyed()
}
