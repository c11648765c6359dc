/*
 * Holds the player's quality settings: whether the feature is enabled, a cap on the allowed
 * bitrate, and labels that give bitrates display names. The Builder gathers values, sorts the
 * labels by bitrate and creates the instance. The cap can change later through setMaxBitrate or
 * adaptToAccessType.
 */
package ag.obraria.avvplayer.player.tracks.quality

import ag.obraria.avvplayer.config.AVVConfigFeatureItem
import ag.obraria.avvplayer.player.feature.AVVFeatureType

class AVVQuality private constructor(
    var enabled: Boolean,
    var labels: List<AVVQualityLabel>,
    maxBitrate: Int
) : AVVConfigFeatureItem<AVVQuality> {

    override val featureType = AVVFeatureType.HD

    var maxBitrate = maxBitrate
        private set

    /**
     * The labels are in ascending order when they come from build. The loop runs from highest to
     * lowest, so the last match wins, which is the smallest label bitrate at or above bitRate.
     * With bitrates 500 and 2000, an input of 1000 gives the 2000 label. When nothing matches, the
     * highest label is used.
     */
    fun getNameForBitRate(bitRate: Int): String {
        if (labels.isEmpty()) {
            // Integer division: 2500000 gives "2500 kbit/s".
            return "${bitRate / 1000} kbit/s"
        }
        var label = labels.last()
        for (i in labels.indices.reversed()) {
            if (bitRate <= labels[i].bitrate) {
                label = labels[i]
            }
        }
        return label.label
    }

    fun setMaxBitrate(maxBitrate: Int, unit: BitrateUnit) {
        this.maxBitrate = when (unit) {
            BitrateUnit.KBPS -> maxBitrate * 1000
            BitrateUnit.BPS -> maxBitrate
        }
    }

    override fun adaptToAccessType(unlimited: Boolean) {
        // A positive cap is kept only for limited access. Zero, a negative value or unlimited
        // access raises it to Int.MAX_VALUE.
        maxBitrate = if (maxBitrate > 0 && !unlimited) {
            maxBitrate
        } else {
            Int.MAX_VALUE
        }
    }

    class Builder {
        private var enabled: Boolean = false

        private var labels: MutableList<AVVQualityLabel> = mutableListOf()
        private var maxBitrate: Int = Int.MAX_VALUE

        fun addQualityLabel(name: String, bitrate: Int, unit: BitrateUnit) =
            apply { labels.add(AVVQualityLabel(name, bitrate, unit)) }

        fun build(): AVVQuality {
            if (labels.size > 1) {
                // Sorts in place, and the same list goes to the instance. getNameForBitRate relies
                // on this order.
                labels.sortBy {
                    it.bitrate
                }
            }

            return AVVQuality(enabled, labels, maxBitrate)
        }

        fun maxBitrate(maxBitrate: Int, unit: BitrateUnit) = apply {
            this.maxBitrate = when (unit) {
                BitrateUnit.KBPS -> maxBitrate * 1000
                BitrateUnit.BPS -> maxBitrate
            }
        }

        fun enabled(value: Boolean) = apply { enabled = value }
    }
}
