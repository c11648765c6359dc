package ag.obraria.avvplayer.player.chromecast

import ag.obraria.avvplayer.config.AVVConfigFeatureItem
import ag.obraria.avvplayer.player.feature.AVVFeatureType

/**
 * Contains configuration for the Google Chromecast.
 *
 * @property chromecast [Chromecast] instance to configure Chromecast.
 */
class Casting(val chromecast: Chromecast = Chromecast.Builder().build()) : AVVConfigFeatureItem<Casting> {
    override val featureType: AVVFeatureType = AVVFeatureType.CASTING

    /**
     * Public access enables Chromecast and private access disables it, overwriting whatever the
     * builder set.
     */
    override fun adaptToAccessType(isPublic: Boolean) {
        chromecast.enabled = isPublic
    }
}
