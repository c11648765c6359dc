/*
 * Holds the known DRM provider type names as string constants.
 */
package ag.obraria.avvplayer.player.drm.provider

internal class DrmProviderType {
    companion object {
        const val Base = "base"
        const val Buy = "buy"
        const val Verimatrix = "verimatrix"
    }
}
