/*
 * Holds the display metadata of a stream, meaning its title, date, images, types, status and
 * optional status request. Instances are made only through the nested Builder. Callers set fields
 * with chained calls, and build derives the StreamStatus from the live and delivered flags.
 */
package ag.obraria.avvplayer.player.metadata

import ag.obraria.avvplayer.config.AVVConfigItem
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.task.http.AVVRequestDef

class AVVStreamMetaData private constructor(
    var title: String,
    var date: AVVDate?,
    var image: String,
    var backgroundImage: String,
    val streamType: AVVStreamType,
    val distributionType: AVVStreamType,
    var status: StreamStatus,
    var streamStatusRequest: AVVRequestDef?
) : AVVConfigItem<AVVStreamMetaData> {

    /**
     * Each setter returns the builder itself through apply, so calls can be chained in any order
     * before build.
     */
    class Builder constructor(val streamType: AVVStreamType) {
        private var title: String = ""
        private var date: AVVDate? = null
        private var backgroundImage: String = ""
        private var image: String = ""
        /**
         * Unless changed, the flags are live true and delivered false, and these are the values
         * given to StreamStatus.get.
         */
        private var isLive: Boolean = true
        private var isDelivered = false
        /**
         * Defaults to the stream type given to the builder, so both types match when
         * distributionType is never called.
         */
        private var distributionType: AVVStreamType = streamType
        private var streamStatusRequest: AVVRequestDef? = null

        fun title(title: String) = apply { this.title = title }

        /**
         * Parses with AVV_DATE_PATTERN; a string in another format still produces an AVVDate, but
         * its dateTime is null.
         */
        fun date(date: String) = apply { this.date = AVVDate(date) }

        fun date(date: String, pattern: String) =
            apply {
                this.date = AVVDate(date, pattern)
            }

        fun backgroundImage(image: String) = apply { this.backgroundImage = image }

        fun image(image: String) = apply { this.image = image }

        fun isLive(isLive: Boolean) = apply { this.isLive = isLive }

        fun isDelivered(isDelivered: Boolean) = apply { this.isDelivered = isDelivered }

        fun distributionType(distributionType: AVVStreamType) =
            apply { this.distributionType = distributionType }

        /**
         * Wraps the URL in a new AVVRequestDef; without this call the request stays null.
         */
        fun streamStatusRequest(url: String) = apply { this.streamStatusRequest = AVVRequestDef(url) }

        /**
         * Each call creates a new instance, but repeated builds share the same AVVDate and
         * AVVRequestDef objects.
         */
        fun build() = AVVStreamMetaData(
            title, date, image, backgroundImage,
            streamType, distributionType, StreamStatus.get(isLive, isDelivered), streamStatusRequest
        )

    }
}
