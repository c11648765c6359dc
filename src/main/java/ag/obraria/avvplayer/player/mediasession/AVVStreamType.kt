/*
 * Two-value stream kind that fromString parses leniently from config strings.
 */
package ag.obraria.avvplayer.player.mediasession

/**
 * Whether a stream is live or on demand. Used both for the stream itself and for its
 * distribution type (for example a VOD premiere distributed live).
 */
enum class AVVStreamType {
    LIVE,
    VOD;

    companion object {
        /**
         * Looks a type up by its name, ignoring case and surrounding blanks.
         * @return the matching type, or null when the name is unknown
         */
        @JvmStatic
        fun fromString(name: String?): AVVStreamType? {
            // Example: " vod " and "Live" match VOD and LIVE, while null, "" or "dvr" give null,
            // which the caller has to handle.
            val trimmed = name?.trim() ?: return null
            return values().firstOrNull { it.name.equals(trimmed, ignoreCase = true) }
        }
    }
}
