/*
 * Holds the player's ad settings and two ad collections, a default one and a premium one, filled
 * through the Builder. After build, adaptToAccessType decides which collection the public ads
 * property exposes, so callers that need the premium set should read ads only after the access
 * type is applied. The internal add overloads take already parsed AVVAdvertisement objects, while
 * the public ones take raw id, url and timing values.
 */
package ag.obraria.avvplayer.player.advertisement

import ag.obraria.avvplayer.config.AVVConfigFeatureItem
import ag.obraria.avvplayer.player.feature.AVVFeatureType

class AVVAdvertisementConfiguration private constructor(
    var enabled: Boolean,
    var pauseEnabled: Boolean,
    var skipEnabled: Boolean,
    var skipTimer: Int,
    var client: String,
    var adTriggerUrl: String?,
    private val defaultAds: AdCollection,
    private val premiumAds: AdCollection
) : AVVConfigFeatureItem<AVVAdvertisementConfiguration> {

    /**
     * Starts as the default collection; only adaptToAccessType can change it, since the setter is
     * private.
     */
    var ads: AdCollection = defaultAds
        private set

    /**
     * Ties this configuration to the FEWER_ADS feature type.
     */
    override val featureType: AVVFeatureType = AVVFeatureType.FEWER_ADS

    /**
     * Reassigns ads on each call, so it can switch in both directions; for example true selects
     * premiumAds and a later false restores defaultAds.
     */
    override fun adaptToAccessType(isPremium: Boolean) {
        ads = if (isPremium) premiumAds else defaultAds
    }

    class Builder {
        private var enabled = false
        private var pauseEnabled = false
        private var skipEnabled = false
        private var skipTimer = 0
        /**
         * Used as the client name when the builder is never given one.
         */
        private var client = "ima"
        private var adTriggerUrl: String? = null

        // Configurable Ad collections depending on AccessType
        private var defaultAds = AdCollection()
        private var premiumAds = AdCollection()

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun pauseEnabled(pauseEnabled: Boolean) = apply { this.pauseEnabled = pauseEnabled }
        fun skipEnabled(skipEnabled: Boolean) = apply { this.skipEnabled = skipEnabled }
        fun adTriggerUrl(adTriggerUrl: String?) = apply { this.adTriggerUrl = adTriggerUrl }
        fun skipTimer(skipTimer: Int) = apply { this.skipTimer = skipTimer }
        fun client(client: String) = apply { this.client = client }

        // Default Ads
        fun addDefaultMidRoll(id: String, url: String, time: Int, loop: Boolean) =
            apply { defaultAds.addMidRoll(id, url, time, loop) }

        fun addDefaultPostRoll(id: String, url: String) =
            apply { defaultAds.addPostRoll(id, url) }

        fun addDefaultPreRoll(id: String, url: String) =
            apply { defaultAds.addPreRoll(id, url) }

        /**
         * Internal overloads for when the ad object is already built, as the configuration parser
         * does.
         */
        internal fun addDefaultMidRoll(ad: AVVAdvertisement) =
            apply { defaultAds.addMidRoll(ad) }

        internal fun addDefaultPostRoll(ad: AVVAdvertisement) =
            apply { defaultAds.addPostRoll(ad) }

        internal fun addDefaultPreRoll(ad: AVVAdvertisement) =
            apply { defaultAds.addPreRoll(ad) }

        // Premium Ads
        fun addPremiumMidRoll(id: String, url: String, time: Int, loop: Boolean) =
            apply { premiumAds.addMidRoll(id, url, time, loop) }

        fun addPremiumPostRoll(id: String, url: String) =
            apply { premiumAds.addPostRoll(id, url) }

        fun addPremiumPreRoll(id: String, url: String) =
            apply { premiumAds.addPreRoll(id, url) }

        internal fun addPremiumMidRoll(ad: AVVAdvertisement) =
            apply { premiumAds.addMidRoll(ad) }

        internal fun addPremiumPostRoll(ad: AVVAdvertisement) =
            apply { premiumAds.addPostRoll(ad) }

        internal fun addPremiumPreRoll(ad: AVVAdvertisement) =
            apply { premiumAds.addPreRoll(ad) }

        /**
         * Both collections are passed into the configuration as they are, with ads pointing at the
         * default one until adaptToAccessType runs.
         */
        fun build(): AVVAdvertisementConfiguration {
            return AVVAdvertisementConfiguration(
                enabled,
                pauseEnabled,
                skipEnabled,
                skipTimer,
                client,
                adTriggerUrl,
                defaultAds,
                premiumAds
            )
        }
    }
}
