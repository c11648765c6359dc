/*
 * Gson deserializer for Int that falls back to 0 instead of throwing. Missing or JSON-null input,
 * blank strings, and any parse failure all become 0.
 */
package de.meldalio.sport.data.cms.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull

import java.lang.reflect.Type

internal class SafeIntDeserializer : JsonDeserializer<Int> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Int {
        return try {
            val value: Int? = when {
                json == null -> null
                json is JsonNull -> 0
                // asString gives a number's text, so "42" parses to 42. Text like "12.5", "abc" or
                // an out-of-range value makes parseInt throw, and the catch below turns it into 0.
                json.asString.isNullOrBlank() -> 0
                else -> {
                    json.asString?.let {
                        Integer.parseInt(it)
                    }
                }
            }
            value ?: 0
        } catch (e: Exception) {
            0
        }
    }
}
