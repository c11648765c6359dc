/*
 * Lists the premium feature kinds. fromString matches exact lower-case keys only, so any other
 * text, including different casing, falls back to UNKNOWN.
 */
package ag.obraria.avvplayer.player.feature

enum class AVVFeatureType {
    HD,
    FEWER_ADS,
    DVR,
    CASTING,
    UNKNOWN;

    companion object {
        fun fromString(name: String): AVVFeatureType {
            return when (name) {
                "hd" -> HD
                "advertisement" -> FEWER_ADS
                "dvr" -> DVR
                "casting" -> CASTING
                else -> UNKNOWN
            }
        }
    }
}
