/*
 * Observer contract: implementers keep a list of observers and pass each loaded manifest on to
 * them.
 */
package ag.obraria.avvplayer.player.manifest

/**
 * Contract for components that publish a loaded stream manifest to their observers.
 */
interface AVVManifestObservable {
    /**
     * A read-only view of the attached observers; change it only through attach and detach.
     */
    val manifestObservers: List<AVVManifestObserver>
    fun attachManifestObserver(observer: AVVManifestObserver)
    fun detachManifestObserver(observer: AVVManifestObserver)

    /**
     * Passes the manifest on to every attached observer; it is untyped and may be null.
     */
    fun notifyManifestLoaded(manifest: Any?)
}
