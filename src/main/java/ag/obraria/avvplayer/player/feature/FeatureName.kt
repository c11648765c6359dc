/*
 * Holds the string keys for features, matching the ones fromString accepts.
 */
package ag.obraria.avvplayer.player.feature

private class FeatureName {

    companion object {
        const val HD = "hd"
        const val FEWER_ADS = "advertisement"
        const val DVR = "dvr"
        const val CASTING = "casting"
    }
}
