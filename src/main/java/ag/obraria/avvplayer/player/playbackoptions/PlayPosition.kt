/*
 * Models a playback start point as a PlayPositionType plus a Long value, built only through the
 * companion's factories, and converts it to and from a JSON string with "type" and "value" keys.
 * absolute() turns non-positive positions into the start position. fakeLive() works out an offset
 * from a date and the newest position, and returns the fallback when either is missing or the date
 * lies ahead. Equality and the hash code cover both fields.
 */
package ag.obraria.avvplayer.player.playbackoptions

import ag.obraria.avvplayer.player.metadata.AVVDate
import ag.obraria.avvplayer.util.isJson
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class PlayPosition private constructor(
    val type: PlayPositionType,
    val value: Long
) {

    companion object {

        /**
         * Value held by LIVE and UNSET positions, which carry no real time.
         */
        const val UNSET = -1L

        private const val TYPE = "type"
        private const val VALUE = "value"

        fun absolute(position: Long, unit: TimeUnit): PlayPosition {
            // Both 0 and negative inputs give fromStart(), so absolute(0, SECONDS) equals
            // absolute(-5, SECONDS). A positive 3 seconds becomes 3000 ms, and TimeUnit.convert
            // saturates at Long.MAX_VALUE when the result would overflow.
            return if (position > 0) {
                PlayPosition(
                    PlayPositionType.ABSOLUTE_POSITION_MS,
                    TimeUnit.MILLISECONDS.convert(position, unit)
                )
            } else {
                fromStart()
            }
        }

        fun fromStart(): PlayPosition =
            PlayPosition(PlayPositionType.ABSOLUTE_POSITION_MS, 0)

        fun fakeLive(date: AVVDate?, newestPlayPosition: Long, fallback: PlayPosition): PlayPosition {
            return date
                ?.dateTime
                ?.let { absolutePlayPosition ->
                    val currentDate: Long = newestPlayPosition
                    val absoluteMilliSeconds: Long = absolutePlayPosition.getMillis()
                    // With newestPlayPosition 10000 and a date at 4000 ms, diff is 6000, which
                    // gives absolute position 6000 ms. A diff of 0 passes through absolute() and
                    // gives fromStart(). A date later than newestPlayPosition gives the fallback.
                    val diff: Long = currentDate - absoluteMilliSeconds

                    when {
                        diff >= 0 -> absolute(diff, TimeUnit.MILLISECONDS)
                        else -> fallback
                    }
                }
                ?: fallback
        }

        fun live(): PlayPosition =
            PlayPosition(PlayPositionType.LIVE, UNSET)

        fun unix(unixMs: Long): PlayPosition =
            PlayPosition(PlayPositionType.UNIX_TIMESTAMP_MS, unixMs)

        fun unset(): PlayPosition =
            PlayPosition(PlayPositionType.UNSET, UNSET)

        fun fromSettings(settings: String): PlayPosition {
            // Reverses toSettings(). getString and getLong throw JSONException when a key is
            // missing, and valueOf throws IllegalArgumentException for an unknown type name.
            if (!settings.isJson()) throw IllegalArgumentException("settings need to be a json")
            val json = JSONObject(settings)
            return PlayPosition(
                PlayPositionType.valueOf(json.getString(TYPE)),
                json.getLong(VALUE)
            )
        }
    }

    fun toSettings(): String {
        return JSONObject()
            .apply {
                put(TYPE, type.name)
                put(VALUE, value)
            }
            .toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlayPosition

        if (type != other.type) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }
}
