/*
 * Holds one media track's format details; trackType sits outside the constructor, so equals,
 * hashCode and copy ignore it, and reading it unset throws.
 */
package ag.obraria.avvplayer.player.tracks

internal data class ExoTrack(
    val mimeType: String?,
    val languageId: String = "",
    val languageName: String = "",
    val bitrate: Int = 0,
    val codecs: String? = "",
    val width: Int? = 0,
    val height: Int? = 0,
    val frameRate: Float? = 0F,
    val isSupported: Boolean = false
) {
    lateinit var trackType: ExoTrackType
}
