/*
 * Reads a root JSON config into AVVPlaybackOptions. "isLivestream" picks the stream type, and the
 * stream type decides which start value is used: "desiredStartTime" in seconds for VOD only, or
 * the trackProgress "streamStartDateTime" for LIVE only.
 */
package ag.obraria.avvplayer.player.playbackoptions

import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.util.optBooleanCompat
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class AVVPlaybackOptionsConfigParser {
    fun parse(rootJson: JSONObject): AVVPlaybackOptions {
        val isLive = rootJson.optBoolean("isLivestream")
        val streamType = if (isLive) AVVStreamType.LIVE else AVVStreamType.VOD
        val builder = AVVPlaybackOptions.Builder(streamType)

        builder.autoPlay(rootJson.optBoolean("autoplay"))

        if (streamType == AVVStreamType.VOD) {
            // A missing start time gives 0 seconds, so every VOD stream gets an absolute position
            // that replaces the builder's fromStart default.
            val start = rootJson.optLong("desiredStartTime", 0)
            builder.playPosition(PlayPosition.absolute(start, TimeUnit.SECONDS))
        }

        val trackProgressJson = rootJson.optJSONObject("trackProgress")
        trackProgressJson?.let {
            builder.trackProgressEnabled(it.optBoolean("enabled"))
            // Resume-option selection is the inverse of autoResume. For example, autoResume set to
            // true turns off asking the user.
            builder.resumeOptionSelectionEnabled(!it.optBooleanCompat("autoResume"))

            val streamStartDateString = it.optString("streamStartDateTime")
            if (streamType == AVVStreamType.LIVE) {
                builder.liveStreamStartDate(streamStartDateString)
            }
        }

        return builder.build()
    }
}
