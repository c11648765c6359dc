/*
 * Holds one caption's language, display label and source URL.
 */
package ag.obraria.avvplayer.player.tracks.captions

class Caption(
    val language: String,
    val label: String,
    val url: String
)
