package ag.obraria.avvplayer.player.tracks.captions

import ag.obraria.avvplayer.config.AVVConfigItem

/**
 * Only created through Builder; fields remain writable after build.
 */
class AVVCaptions private constructor(
    var enabled: Boolean,
    var type: AVVCaptionType,
    var captionList: List<Caption>
) : AVVConfigItem<AVVCaptions> {

    class Builder {
        /**
         * Defaults: disabled, UNKNOWN type, empty caption list.
         */
        private var enabled: Boolean = false
        private var type: AVVCaptionType = AVVCaptionType.UNKNOWN
        private var captionList: MutableList<Caption> = mutableListOf()

        /**
         * Add caption to the list
         * @param language Caption language
         * @param label Display label in player
         * @param url Url of the caption
         */
        fun addCaption(language: String, label: String, url: String): Builder {
            captionList.add(Caption(language, label, url))
            return this
        }

        /**
         * Build captions object with provided content.
         */
        fun build(): AVVCaptions {
            // Hands over the builder's own list, so captions added after build also show up here.
            return AVVCaptions(enabled, type, captionList)
        }

        fun type(type: AVVCaptionType): Builder {
            this.type = type
            return this
        }

        /**
         * Unrecognised strings overwrite any earlier type with UNKNOWN.
         */
        fun type(typeString: String): Builder {
            type = AVVCaptionType.fromString(typeString)
            return this
        }

        /**
         * Turn captions on and off
         * @param enabled Defines if captions are active
         */
        fun enabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }
    }
}
