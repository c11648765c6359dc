/*
 * Decides feature access: the first config entry with a matching type decides, and unlisted types
 * are allowed.
 */
package ag.obraria.avvplayer.player.feature

internal class FeatureAccess(private val config: AVVFeatureConfig) {

    fun checkFeatureAccess(featureType: AVVFeatureType) =
        config.features.find { it.type == featureType }?.accessGranted ?: true
}
