/*
 * Holds the end screen settings: whether it shows, whether a countdown runs and for how many
 * seconds, which template it uses and which related videos it lists. Instances come only from
 * Builder, because the constructor is private.
 */
package ag.obraria.avvplayer.player.endscreen

import ag.obraria.avvplayer.config.AVVConfigItem
import ag.obraria.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideo

class AVVEndScreen private constructor(
        var enabled: Boolean,
        var countdown: Boolean,
        var countdownSeconds: Int,
        @TemplateId
        var template: Int,
        var relatedVideos: MutableList<AVVRelatedVideo>
) : AVVConfigItem<AVVEndScreen> {

    class Builder {

        /**
         * Defaults: disabled, countdown on for 10 seconds, template 1, no related videos.
         */
        private var enabled: Boolean = false
        private var countdown: Boolean = true
        private var countdownSeconds: Int = 10
        @TemplateId
        private var template: Int = 1
        private var relatedVideos: MutableList<AVVRelatedVideo> = mutableListOf()

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun countdown(countdown: Boolean) = apply { this.countdown = countdown }

        fun countdownSeconds(countdownSeconds: Int) = apply {
            this.countdownSeconds = countdownSeconds
        }

        fun template(@TemplateId template: Int) = apply { this.template = template }

        fun addRelatedVideo(relatedVideo: AVVRelatedVideo) = apply {
            this.relatedVideos.add(relatedVideo)
        }

        /**
         * The builder's own list is passed in, so videos added after build also appear in the
         * built object.
         */
        fun build() = AVVEndScreen(enabled, countdown, countdownSeconds, template, relatedVideos)

    }

}
