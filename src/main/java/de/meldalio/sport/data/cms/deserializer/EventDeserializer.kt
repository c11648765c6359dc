/*
 * Gson deserializer that picks the concrete NestedEvent subclass from the JSON object's "type"
 * string and has the Gson context parse the same object as that class. Magazine events are the
 * exception: they are built field by field, the series is parsed only when "magazine_series" is a
 * JSON object, and the series logo is copied from metadata.details.logo. Several type strings
 * share one class, and any unlisted string falls back to NestedDefaultEvent.
 */
package de.meldalio.sport.data.cms.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import de.meldalio.sport.data.entities.nested.EventMetaData
import de.meldalio.sport.data.entities.nested.NestedConferenceEvent
import de.meldalio.sport.data.entities.nested.NestedDefaultEvent
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedLayoutOptions
import de.meldalio.sport.data.entities.nested.NestedLinearTvEvent
import de.meldalio.sport.data.entities.nested.NestedMagazineEvent
import de.meldalio.sport.data.entities.nested.NestedMagazineSeries
import de.meldalio.sport.data.entities.nested.NestedNonStopEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEvent

import java.lang.reflect.Type

internal class EventDeserializer : JsonDeserializer<NestedEvent<*>> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NestedEvent<*>? {
        // A missing element is rejected with a parse exception instead of being turned into a null
        // event.
        if (json == null) {
            throw JsonParseException("Json object in Event is null.")
        }
        val jsonObject = json.asJsonObject
        // The element must be an object with a "type" key, because a missing key makes get return
        // null and this call then throws.
        var type = jsonObject.get("type").asString
        // teamSpecialEvent, skyTeamEvent and teamEvent all resolve to NestedTeamEvent, so their
        // differences are not reflected in the resulting class.
        var dType: Type = when (type) {
            "teamSpecialEvent" -> TypeToken.get(NestedTeamEvent::class.java).type
            "skyTeamEvent" -> TypeToken.get(NestedTeamEvent::class.java).type
            "magazineEvent" -> {
                // Magazine events are assembled by hand so the series logo can be taken from the metadata
                return NestedMagazineEvent(
                    json.asJsonObject.get("type")?.asString,
                    json.asJsonObject.get("target_type")?.asString,
                    json.asJsonObject.get("target")?.asString,
                    json.asJsonObject.get("target_playable")?.asBoolean,
                    context?.deserialize(
                        json.asJsonObject.get("layoutOptions"),
                        NestedLayoutOptions::class.java
                    ),
                    context?.deserialize(
                        json.asJsonObject.get("metadata"),
                        EventMetaData::class.java
                    ), context?.takeIf { jsonObject.get("magazine_series") is JsonObject }
                        ?.deserialize(
                            json.asJsonObject.get("magazine_series"),
                            NestedMagazineSeries::class.java
                        )
                ).also {
                    // Kotlin skips this assignment, right-hand side included, when magazineSeries
                    // is null. Otherwise metadata and metadata.details must both be objects or the
                    // chain throws, and only a missing logo key yields a null logo.
                    it.magazineSeries?.logo =
                        json.asJsonObject.get("metadata").asJsonObject.get("details")
                            .asJsonObject.get("logo")?.asString
                }
            }
            "nonStopEvent" -> TypeToken.get(NestedNonStopEvent::class.java).type
            "linearTvEvent" -> TypeToken.get(NestedLinearTvEvent::class.java).type
            "teamEvent" -> TypeToken.get(NestedTeamEvent::class.java).type
            "fcbEvent", "conferenceEvent", "skyConferenceEvent" -> {
                // fcbEvent, conferenceEvent and skyConferenceEvent share one class.
                TypeToken.get(NestedConferenceEvent::class.java).type
            }
            else -> TypeToken.get(NestedDefaultEvent::class.java).type
        }
        // Passing the chosen concrete type instead of typeOfT is what produces the subclass, and a
        // null context makes the whole result null.
        return context?.deserialize(json, dType)
    }
}
