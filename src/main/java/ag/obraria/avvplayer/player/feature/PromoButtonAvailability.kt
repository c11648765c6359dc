/*
 * Reports the promo button as available when any configured feature is denied; recomputed on each
 * read.
 */
package ag.obraria.avvplayer.player.feature

class PromoButtonAvailability(val featureConfig: AVVFeatureConfig) {
    val isAvailable get() = featureConfig.features.any { !it.accessGranted }
}
