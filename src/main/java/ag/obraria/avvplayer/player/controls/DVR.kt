/*
 * Holds a DVR feature setting for the player config: whether DVR is allowed and how many seconds
 * the window spans. It can only be created through Builder.
 */
package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.config.AVVConfigFeatureItem
import ag.obraria.avvplayer.player.feature.AVVFeatureType

class DVR private constructor(
    var allowDvr: Boolean,
    var dvrSeconds: Int): AVVConfigFeatureItem<DVR> {

    override val featureType: AVVFeatureType = AVVFeatureType.DVR

    /**
     * Only allowDvr changes; dvrSeconds keeps its built value.
     */
    override fun adaptToAccessType(allowDvr: Boolean) {
        this.allowDvr = allowDvr
    }

    class Builder {
        private var allowDvr: Boolean = true
        /**
         * Defaults to maxDVRWindow (-1), the marker for the largest window.
         */
        private var dvrSeconds: Int = maxDVRWindow

        fun allowDvr(allowDvr: Boolean): Builder {
            this.allowDvr = allowDvr
            return this
        }

        fun dvrSeconds(dvrSeconds: Int): Builder {
            this.dvrSeconds = dvrSeconds
            return this
        }

        fun build(): DVR {
            return DVR(allowDvr, dvrSeconds)
        }
    }

    companion object {
        //This is special value used to represent max possible DVR window
        const val maxDVRWindow = -1
    }
}
