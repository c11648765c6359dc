/*
 * Gives hooks to change a loaded config and its feature access; both do nothing unless overridden.
 */
package ag.obraria.avvplayer.config

import ag.obraria.avvplayer.player.feature.AVVFeatureConfig

abstract class AVVConfigAdaptationCallback {
    open fun adaptConfig(config: AVVConfig) {
    }

    open fun changeFeatureAccess(featureConfig: AVVFeatureConfig) {
    }
}
