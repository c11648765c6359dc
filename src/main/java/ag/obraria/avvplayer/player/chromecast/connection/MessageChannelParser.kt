/*
 * Turns a JSON progress message from the receiver into an AVVCastMediaProgress, or null when the
 * message is unusable. parse reads the type, the current time, a required details object, an
 * optional scheduled date and optional controls, then branches on "vod" versus "live". Helper
 * methods fill in defaults for missing fields. Times arrive in seconds and are converted to
 * milliseconds. runCatching with getOrNull turns any exception, such as malformed JSON or a
 * missing "type", into null.
 */
package ag.obraria.avvplayer.player.chromecast.connection

import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.metadata.AVVDate
import ag.obraria.avvplayer.task.parser.AVVParser
import ag.obraria.avvplayer.util.convertSecondsToMilliseconds
import ag.obraria.avvplayer.util.optFloat
import org.json.JSONObject

internal class MessageChannelParser : AVVParser<AVVCastMediaProgress?> {
    override fun parse(input: String): AVVCastMediaProgress? {
        return runCatching {
            val json = JSONObject(input)
            val type = json.getString("type")
            // A missing currentTime reads as 0 ms.
            val currentTime = getMillisecondsFromJson(json, "currentTime")

            // Without a details object no progress is reported, whatever the type.
            val details = json.optJSONObject("details") ?: return null
            val scheduledFor = parseDate(details)
            val controls = parseCastControls(json.optJSONObject("controls"))

            if (type == "vod") {
                val distributionType = parseDistributionType(details, AVVStreamType.VOD)
                val duration = getMillisecondsFromJson(details, "duration")
                // A vod message with zero, negative or missing duration is dropped rather than
                // reported with an empty timeline.
                if (duration <= 0) {
                    return null
                }

                return AVVCastMediaProgress(
                    duration = duration,
                    currentPosition = currentTime,
                    streamType = AVVStreamType.VOD,
                    distributionType = distributionType,
                    scheduledFor = scheduledFor,
                    castControls = controls,
                )
            } else if (type == "live") {
                val distributionType = parseDistributionType(details, AVVStreamType.LIVE)
                // The live window comes from a nested liveSeekableRange object when present;
                // otherwise start and end are read directly from details.
                val liveRangeDetails = if (details.has("liveSeekableRange")) {
                    details.getJSONObject("liveSeekableRange")
                } else {
                    details
                }

                val streamDvrStart = getMillisecondsFromJson(liveRangeDetails, "start")
                val streamDvrLimit = getMillisecondsFromJson(liveRangeDetails, "end")
                // Example: start 100 s and end 160 s give a 60000 ms window, and currentTime 130 s
                // gives position 30000 ms, measured from the window start.
                val duration = streamDvrLimit - streamDvrStart
                return AVVCastMediaProgress(
                    liveWindowStart = streamDvrStart,
                    liveWindowEnd = streamDvrLimit,
                    duration = duration,
                    currentPosition = currentTime - streamDvrStart,
                    streamType = AVVStreamType.LIVE,
                    distributionType = distributionType,
                    scheduledFor = scheduledFor,
                    castControls = controls,
                )
            }

            // Any other type value yields null.
            return null
        }.getOrNull()
    }

    /**
     * Keeps the stream's own type when the key is absent or when fromString does not recognise the
     * name.
     */
    private fun parseDistributionType(details: JSONObject, defaultType: AVVStreamType): AVVStreamType {
        var distributionType = defaultType
        if (details.has("distributionType")) {
            val distributionTypeName = details.optString("distributionType")
            val type = AVVStreamType.fromString(distributionTypeName)
            if (type != null) {
                distributionType = type
            }
        }
        return distributionType
    }

    private fun parseDate(details: JSONObject): AVVDate? {
        var scheduledFor: AVVDate? = null
        if (details.has("scheduled")) {
            // The text is handed to AVVDate as-is; the date is null only when the key is absent.
            val scheduledDate = details.optString("scheduled")
            scheduledFor = AVVDate(scheduledDate!!)
        }
        return scheduledFor
    }

    /**
     * Missing keys default to enabled buttons and 20 seconds. The slider flag is read from the key
     * isProgressSliderEnabled. Without a controls object, CastControls' own defaults apply.
     */
    private fun parseCastControls(controlsJson: JSONObject?): CastControls {
        return if (controlsJson != null) {
            CastControls(
                seekBackButtonEnabled = controlsJson.optBoolean("seekBackButtonEnabled", true),
                seekForwardButtonEnabled = controlsJson.optBoolean("seekForwardButtonEnabled", true),
                seekButtonSeconds = controlsJson.optInt("seekButtonSeconds", 20),
                progressSliderEnabled = controlsJson.optBoolean("isProgressSliderEnabled", true),
                timeLabelsEnabled = controlsJson.optBoolean("timeLabelsEnabled", true),
            )
        } else {
            CastControls()
        }
    }

    private fun getMillisecondsFromJson(json: JSONObject, key: String, ): Long {
        // The value is read as seconds, and a missing or non-numeric key counts as 0.
        return json.optFloat(key, 0f).convertSecondsToMilliseconds()
    }
}
