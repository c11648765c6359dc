/*
 * Gson deserializer that turns a JSON value into a GroupElementType through fromString, using
 * UNKNOWN when the element or the fromString result is null.
 */
package de.meldalio.sport.data.cms.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

import java.lang.reflect.Type

class GroupElementTypeDeserializer : JsonDeserializer<GroupElementType> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): GroupElementType {
        return json
            ?.asString
            ?.let { GroupElementType.fromString(it) }
            ?: GroupElementType.UNKNOWN
    }
}
