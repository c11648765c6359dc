/*
 * Describes one video bitrate variant, with optional codec, size and frame rate, and identifies it
 * by its bitrate alone.
 */
package ag.obraria.avvplayer.player.tracks

class AVVBitrateTrack(
    name: String,
    isSupported: Boolean,
    val bitrate: Int,
    val codecs: String? = "",
    val width: Int? = 0,
    val height: Int? = 0,
    val frameRate: Float? = 0.0f
) : AVVTrack(name, isSupported) {
    /**
     * Null codecs, size or frame rate print as "null", and the selection flag comes from the base
     * track.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("bitrate: ").append(bitrate).append(", ")
            .append("codecs: ").append(codecs).append(", ")
            .append("size: ").append(width).append(" x ").append(height).append(", ")
            .append("framerate: ").append(frameRate).append(", ")
            .append("selected: ").append(isSelected)
        return builder.toString()
    }

    /**
     * Only the bitrate is compared, so two variants with the same bitrate but different
     * resolutions or codecs count as equal in sets and maps; hashCode returns that bitrate so it
     * stays consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is AVVBitrateTrack && bitrate == other.bitrate
    }

    override fun hashCode(): Int {
        return bitrate
    }
}
