/*
 * Converts a standings JSON object into a NestedStandingsTeam by walking its entries once. The
 * "competitor" entry is handed to the Gson context as a NestedStandingsCompetitor, and every other
 * entry becomes a string stat keyed by its JSON name.
 */
package de.meldalio.sport.data.cms.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandingsCompetitor
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandingsTeam
import java.lang.reflect.Type

class StandingDeserializer : JsonDeserializer<NestedStandingsTeam> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NestedStandingsTeam {
        var competitor: NestedStandingsCompetitor? = null
        // A null element is rejected with JsonParseException, and an element that is not an object
        // fails inside asJsonObject.
        val jsonObject =
            json?.asJsonObject ?: throw JsonParseException("Json object in Event is null.")

        // "competitor" is deserialized separately, every other entry goes into the map
        val entriesHashMap: LinkedHashMap<String, String> = linkedMapOf<String, String>().also { hash ->
            jsonObject.entrySet().iterator().forEach { entity ->
                if (entity.key == "competitor") {
                    // Without a context, the competitor stays null.
                    competitor = context?.deserialize(
                        entity.value,
                        TypeToken.get(NestedStandingsCompetitor::class.java).type
                    )
                } else {
                    // Numbers are stored as text, so 12 becomes "12". A nested object or array
                    // here throws.
                    hash[entity.key] = entity.value.asJsonPrimitive.asString
                }
            }
        }

        return NestedStandingsTeam(
            stats = entriesHashMap,
            competitor = competitor
        )
    }
}
