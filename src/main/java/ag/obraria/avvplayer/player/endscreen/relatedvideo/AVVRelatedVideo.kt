/*
 * Holds one related video for the end screen. It can only be created through the nested Builder,
 * because the constructor is private. The Builder starts with id 0, an empty title and image, and
 * a null date and link. Each chained setter overwrites one value, and build() passes the current
 * values into a new object, so one Builder can produce several videos.
 */
package ag.obraria.avvplayer.player.endscreen.relatedvideo

import ag.obraria.avvplayer.config.AVVConfigItem
import ag.obraria.avvplayer.player.metadata.AVVDate

class AVVRelatedVideo private constructor(
    var id: Int,
    var title: String,
    var startDate: AVVDate?,
    var image: String,
    var configLink: String?
) : AVVConfigItem<AVVRelatedVideo> {

    class Builder {
        private var configLink: String? = null
        private var id: Int = 0
        private var startDate: AVVDate? = null
        private var title: String = ""
        private var image: String = ""

        fun build(): AVVRelatedVideo {
            return AVVRelatedVideo(id, title, startDate, image, configLink)
        }

        /**
         * Passes the fixed pattern year-month-day plus 24-hour time to AVVDate, matching a string
         * such as 2020-05-01 14:30:00. Use the two-argument overload for other formats.
         */
        fun startDate(date: String): Builder {
            this.startDate = AVVDate(
                date,
                "yyyy-MM-dd HH:mm:ss"
            )
            return this
        }

        fun startDate(date: String, pattern: String): Builder {
            this.startDate = AVVDate(
                date,
                pattern
            )
            return this
        }

        fun configLink(link: String): Builder {
            this.configLink = link
            return this
        }

        fun id(id: Int): Builder {
            this.id = id
            return this
        }

        fun image(image: String): Builder {
            this.image = image
            return this
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }
    }
}
