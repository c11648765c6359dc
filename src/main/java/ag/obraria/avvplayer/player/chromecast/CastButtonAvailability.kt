/*
 * Decides whether casting is offered, based on two separate config sources.
 */
package ag.obraria.avvplayer.player.chromecast

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.feature.AVVFeatureType

internal class CastButtonAvailability(val config: AVVConfig) {

    fun isAvailable(): Boolean {
        val isCastEnabled = config.casting.chromecast.enabled
        val isFeatureAvailable = config.featureConfig.features.find { it.type == AVVFeatureType.CASTING } != null

        // Either the chromecast enabled flag or any CASTING feature entry alone gives true.
        return isCastEnabled || isFeatureAvailable
    }
}
