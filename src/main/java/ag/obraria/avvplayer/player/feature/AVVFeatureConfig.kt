/*
 * Holds a mutable list of feature entries and an optional URL, assembled through the nested
 * Builder, which drops unknown types and types it already holds. After building, a caller can turn
 * access on or off for a type, or remove that type's entry. Each of these acts on the first entry
 * whose type matches and does nothing when none matches.
 */
package ag.obraria.avvplayer.player.feature

import ag.obraria.avvplayer.config.AVVConfigItem

public class AVVFeatureConfig private constructor(
    public val features: MutableList<AVVFeature>,
    public val url: String?
) : AVVConfigItem<AVVFeatureConfig> {

    public fun denyAccess(type: AVVFeatureType) {
        features.find { it.type == type }?.accessGranted = false
    }

    public fun grantAccess(type: AVVFeatureType) {
        features.find { it.type == type }?.accessGranted = true
    }

    public fun removeFeatureByType(type: AVVFeatureType) {
        val feature = features.find { it.type == type }
        feature?.let { features.remove(it) }
    }

    public class Builder {
        private var url: String? = null
        private val features: MutableList<AVVFeature> = mutableListOf()

        public fun addFeature(feature: AVVFeatureType, showOverlay: Boolean): Builder {
            if (shouldNotAddFeature(feature)) return this
            features += AVVFeature(feature, showOverlay)
            return this
        }

        public fun addFeature(feature: AVVFeatureType): Builder {
            if (shouldNotAddFeature(feature)) return this
            features += AVVFeature(feature)
            return this
        }

        public fun url(url: String): Builder {
            this.url = url
            return this
        }

        // Unknown types and types already present are skipped
        private fun shouldNotAddFeature(type: AVVFeatureType): Boolean {
            return type == AVVFeatureType.UNKNOWN || features.find { it.type == type } != null
        }

        public fun build(): AVVFeatureConfig {
            // Passes the builder's own list rather than a copy, so calling addFeature on this
            // builder after build also changes the built config's features.
            return AVVFeatureConfig(
                features,
                url
            )
        }
    }
}
