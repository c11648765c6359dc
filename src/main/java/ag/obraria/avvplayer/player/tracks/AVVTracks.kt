/*
 * Immutable bundle of the audio, subtitle and bitrate lists, each empty by default.
 */
package ag.obraria.avvplayer.player.tracks

data class AVVTracks(
    val audioTracks: List<AVVLanguageTrack> = listOf(),
    val subtitleTracks: List<AVVLanguageTrack> = listOf(),
    val bitrateTracks: List<AVVBitrateTrack> = listOf()
)
