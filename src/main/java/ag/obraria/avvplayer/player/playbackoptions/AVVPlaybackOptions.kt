/*
 * Holds the playback settings for one stream: progress tracking, whether the user picks a resume
 * option, the live stream start date, autoplay and the initial play position. Instances are
 * created only through the nested Builder. The Builder takes the stream type up front so that the
 * default play position matches that type.
 */
package ag.obraria.avvplayer.player.playbackoptions

import ag.obraria.avvplayer.config.AVVConfigItem
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.metadata.AVVDate

class AVVPlaybackOptions private constructor(
        var trackProgressEnabled: Boolean,
        var resumeOptionSelectionEnabled: Boolean,
        var liveStreamStartDate: AVVDate?,
        var autoPlay: Boolean,
        var playPosition: PlayPosition
) : AVVConfigItem<AVVPlaybackOptions> {

    class Builder(
            streamType: AVVStreamType
    ) {
        /**
         * The when is used as an expression and must cover every AVVStreamType, so a new stream
         * type needs its own branch here.
         */
        private fun defaultPlayPosition(streamType: AVVStreamType) = when (streamType) {
            AVVStreamType.VOD -> PlayPosition.fromStart()
            AVVStreamType.LIVE -> PlayPosition.live()
        }

        private var trackProgressEnabled: Boolean = false
        private var resumeOptionSelectionEnabled: Boolean = false
        private var liveStreamStartDate: AVVDate? = null
        private var autoPlay: Boolean = false
        private var startPosition: PlayPosition = defaultPlayPosition(streamType)

        fun trackProgressEnabled(trackProgressEnabled: Boolean) = apply {
            this.trackProgressEnabled = trackProgressEnabled
        }

        fun resumeOptionSelectionEnabled(resumeOptionSelectionEnabled: Boolean) = apply {
            this.resumeOptionSelectionEnabled = resumeOptionSelectionEnabled
        }

        /**
         * The one-argument form leaves parsing to AVVDate's single-argument constructor. The
         * two-argument form passes an explicit pattern.
         */
        fun liveStreamStartDate(date: String) = apply {
            this.liveStreamStartDate = AVVDate(date)
        }

        fun liveStreamStartDate(date: String, pattern: String) = apply {
            this.liveStreamStartDate = AVVDate(date, pattern)
        }

        fun autoPlay(autoPlay: Boolean) = apply {
            this.autoPlay = autoPlay
        }

        /**
         * Replaces the default that was derived from the stream type. The value is stored in
         * startPosition.
         */
        fun playPosition(playPosition: PlayPosition) = apply {
            this.startPosition = playPosition
        }

        fun build() = AVVPlaybackOptions(
                trackProgressEnabled,
                resumeOptionSelectionEnabled,
                liveStreamStartDate,
                autoPlay,
                startPosition
        )
    }
}
