/*
 * Receives a loaded manifest, passed untyped as Any? and possibly null.
 */
package ag.obraria.avvplayer.player.manifest

interface AVVManifestObserver {
    fun onManifestLoaded(manifest: Any?)
}
