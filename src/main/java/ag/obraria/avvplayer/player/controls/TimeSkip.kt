/*
 * Holds the settings for seek buttons, the progress bar, time labels and the control bar hide
 * delay as a config item. Instances are built through the nested Builder, which starts from fixed
 * defaults.
 */
package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.config.AVVConfigItem

import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so the Builder is the way to create one; the fields are var and can
 * still change after build.
 */
class TimeSkip private constructor(
    var seekButtonSeconds: Int,
    var enableSeekBehind: Boolean,
    var enableSeekForward: Boolean,
    var enableProgressbar: Boolean,
    var enableTimeLabels: Boolean,
    var controlBarHideDelayMs: Long
) : AVVConfigItem<TimeSkip> {

    class Builder {
        private var seekButtonSeconds: Int = 10
        private var enableSeekBehind: Boolean = true
        private var enableSeekForward: Boolean = true
        private var enableProgressbar: Boolean = true
        private var enableTimeLabels: Boolean = true
        /**
         * The default hide delay is 5 seconds, stored as 5000 ms.
         */
        private var controlBarHideDelayMs: Long = TimeUnit.SECONDS.toMillis(5)

        fun seekButtonSeconds(seconds: Int) = apply { seekButtonSeconds = seconds }
        fun enableSeekBehind(enable: Boolean) = apply { enableSeekBehind = enable }
        fun enableSeekForward(enable: Boolean) = apply { enableSeekForward = enable }
        fun enableProgressbar(enable: Boolean) = apply { enableProgressbar = enable }
        fun enableTimeLabels(enable: Boolean) = apply { enableTimeLabels = enable }

        /**
         * Converts any unit to milliseconds, so 2 minutes gives 120000. TimeUnit.convert truncates
         * finer units, so 1500 microseconds gives 1.
         */
        fun controlBarHideDelay(time: Long, unit: TimeUnit) =
            apply { controlBarHideDelayMs = TimeUnit.MILLISECONDS.convert(time, unit) }

        /**
         * Each call creates a new TimeSkip from the builder's current values, so the builder can
         * be reused.
         */
        fun build() = TimeSkip(
            seekButtonSeconds,
            enableSeekBehind,
            enableSeekForward,
            enableProgressbar,
            enableTimeLabels,
            controlBarHideDelayMs
        )
    }

}
