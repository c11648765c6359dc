package ag.obraria.avvplayer.player.tracks

/**
 * Class that model available language-related tracks
 * @param name name of track.
 * @param selected is selected or not.
 * @param languageId language id.
 */
abstract class AVVLanguageTrack(
    name: String,
    selected: Boolean,
    val languageId: String,
) : AVVTrack(name, selected) {
    /**
     * An empty languageId prints as "off", e.g. "language: off, selected: false" followed by a
     * newline.
     */
    override fun toString(): String {
        return StringBuilder()
            .append("language: ${languageId.ifEmpty { "off" }}")
            .append(", selected: $isSelected")
            .appendLine()
            .toString()
    }
}
