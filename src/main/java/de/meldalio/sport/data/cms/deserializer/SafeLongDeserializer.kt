/*
 * Gson deserializer for Long that falls back to 0L instead of throwing. Missing or JSON-null
 * input, blank strings, and any parse failure all become 0L.
 */
package de.meldalio.sport.data.cms.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull

import java.lang.reflect.Type

internal class SafeLongDeserializer : JsonDeserializer<Long> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Long {
        return try {
            val value: Long? = when {
                json == null -> null
                json is JsonNull -> 0L
                json.asString.isNullOrBlank() -> 0L
                else -> {
                    // toLong accepts values beyond the Int range, such as "9000000000". "12.5" or
                    // an object throws and ends as 0L via the catch.
                    json.asString?.toLong()
                }
            }
            value ?: 0L
        } catch (e: Exception) {
            0L
        }
    }
}
