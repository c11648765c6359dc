/*
 * Unit of a given bitrate; AVVQuality multiplies KBPS values by 1000.
 */
package ag.obraria.avvplayer.player.tracks.quality

enum class BitrateUnit {
    KBPS, BPS
}
