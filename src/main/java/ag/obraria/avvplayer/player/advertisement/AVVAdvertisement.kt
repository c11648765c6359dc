/*
 * Immutable description of one ad: an id, a playback time, a loop flag and a URL, created only
 * through its Builder.
 */
package ag.obraria.avvplayer.player.advertisement

class AVVAdvertisement private constructor(
    val id: String,
    val time: Long,
    val loop: Boolean,
    val url: String
) {
    class Builder(val id: String, val url: String) {
        /**
         * Stays 0 unless time() is called.
         */
        private var time: Long = 0
        private var loop: Boolean = false

        fun loop(loop: Boolean) = apply { this.loop = loop }
        fun time(time: Long) = apply { this.time = time }

        fun build(): AVVAdvertisement {
            return AVVAdvertisement(id, time, loop, url)
        }
    }
}
