/*
 * Lists the caption formats; fromString maps exact lowercase keys and falls back to UNKNOWN.
 */
package ag.obraria.avvplayer.player.tracks.captions

enum class AVVCaptionType {
    VTT,
    SRT,
    CEA_608,
    UNKNOWN;

    companion object {
        /**
         * Matching is case-sensitive, so "VTT" or "cea608" yields UNKNOWN.
         */
        fun fromString(s: String): AVVCaptionType {
            return when (s) {
                "vtt" -> VTT
                "srt" -> SRT
                "cea-608" -> CEA_608
                else -> UNKNOWN
            }
        }
    }
}
