/*
 * Holds a quality label with its bitrate converted to bits per second, so 800 with KBPS is stored
 * as 800000.
 */
package ag.obraria.avvplayer.player.tracks.quality

class AVVQualityLabel(val label: String, bitrate: Int, unit: BitrateUnit) {
    val bitrate: Int

    init {
        this.bitrate = when (unit) {
            BitrateUnit.KBPS -> bitrate * 1000
            BitrateUnit.BPS -> bitrate
        }
    }
}
