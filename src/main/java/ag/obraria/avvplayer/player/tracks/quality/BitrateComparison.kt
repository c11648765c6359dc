/*
 * Checks bitrates against the quality's maxBitrate, where a maximum of zero or below means no cap,
 * so no bitrate exceeds it.
 */
package ag.obraria.avvplayer.player.tracks.quality

internal class BitrateComparison(val quality: AVVQuality) {

    fun doesBitrateExceedMaximum(bitrate: Int): Boolean {
        if (quality.maxBitrate <= 0) {
            return false
        }

        return bitrate > quality.maxBitrate;
    }

    fun doesBitrateNotExceedMaximum(bitrate: Int): Boolean {
        return !doesBitrateExceedMaximum(bitrate)
    }
}
