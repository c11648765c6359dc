/*
 * Gson deserializer for page group elements. It reads the "type" string, converts it to a
 * GroupElementType with fromString, maps that enum value to a concrete INestedGroupElement class,
 * and asks the Gson context to parse the same JSON object as that class. Six lane-like types share
 * NestedLaneGroupElement, each other listed type has a dedicated class, and every enum value not
 * listed becomes NestedDefaultGroupElement. The dispatch runs in two steps, string to enum and
 * then enum to class, so a new element type needs both a GroupElementType value and a branch here
 * before it gets its own class.
 */
package de.meldalio.sport.data.cms.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.nested.groupelements.INestedGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedAdBaseboardGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedBoxScoreGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedDataGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedDefaultGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedEpgGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedEventTextGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedEventVideosGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedLaneGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedLeagueLaneGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedNoVideoGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedNoVideoPostGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayOffGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayerGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedProgramGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedScheduleGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandingsGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedStatisticsGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeamsLaneGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserGridGroupElement

import java.lang.reflect.Type

internal class GroupElementDeserializer : JsonDeserializer<INestedGroupElement<*>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): INestedGroupElement<*>? {
        // A missing element is rejected with a parse exception instead of being returned as a null
        // group element.
        if (json == null) {
            throw JsonParseException("Json object in GroupElement is null.")
        }
        // Non-object elements such as arrays or plain values make this conversion throw.
        val jsonObject = json.asJsonObject
        // The "type" key is required: when it is absent, the lookup returns null and asString
        // throws. How unrecognised strings map to the enum is decided inside fromString.
        val type = GroupElementType.fromString(jsonObject["type"].asString)

        // The else branch catches every enum value not listed below, so an unhandled type still
        // parses as NestedDefaultGroupElement instead of failing.
        var groupElementType: Type = when (type) {
            // These six types all yield the same lane class, so code that must tell, for example,
            // a TOP_VIDEO_LANE from an EVENT_LANE cannot rely on the resulting class.
            GroupElementType.RELATED_EVENTS,
            GroupElementType.VIDEO_LANE,
            GroupElementType.TOP_VIDEO_LANE,
            GroupElementType.FAVORITE_EVENT_LANE,
            GroupElementType.EDITORIAL_EVENT_LANE,
            GroupElementType.EVENT_LANE -> TypeToken.get(NestedLaneGroupElement::class.java).type

            // Each branch from here to SCHEDULE maps exactly one enum value to its own class, so
            // their order has no effect on the result.
            GroupElementType.TEASER_GRID -> TypeToken.get(NestedTeaserGridGroupElement::class.java).type
            GroupElementType.EPG -> TypeToken.get(NestedEpgGroupElement::class.java).type
            GroupElementType.TEAMS_LANE -> TypeToken.get(NestedTeamsLaneGroupElement::class.java).type
            GroupElementType.LEAGUE_LANE -> TypeToken.get(NestedLeagueLaneGroupElement::class.java).type
            GroupElementType.AD_BASE_BOARD -> TypeToken.get(NestedAdBaseboardGroupElement::class.java).type
            GroupElementType.STANDINGS -> TypeToken.get(NestedStandingsGroupElement::class.java).type
            GroupElementType.PLAY_OFFS -> TypeToken.get(NestedPlayOffGroupElement::class.java).type
            GroupElementType.PROGRAM -> TypeToken.get(NestedProgramGroupElement::class.java).type
            GroupElementType.PLAYER -> TypeToken.get(NestedPlayerGroupElement::class.java).type
            // NO_VIDEO_POST and NO_VIDEO are separate enum values with separate classes and are
            // not merged.
            GroupElementType.NO_VIDEO_POST -> TypeToken.get(NestedNoVideoPostGroupElement::class.java).type
            GroupElementType.NO_VIDEO -> TypeToken.get(NestedNoVideoGroupElement::class.java).type
            GroupElementType.EVENT_VIDEOS -> TypeToken.get(NestedEventVideosGroupElement::class.java).type
            GroupElementType.EVENT_TEXT -> TypeToken.get(NestedEventTextGroupElement::class.java).type
            GroupElementType.BOX_SCORE -> TypeToken.get(NestedBoxScoreGroupElement::class.java).type
            GroupElementType.DATA_ELEMENT -> TypeToken.get(NestedDataGroupElement::class.java).type
            GroupElementType.STATISTICS -> TypeToken.get(NestedStatisticsGroupElement::class.java).type
            GroupElementType.SCHEDULE -> TypeToken.get(NestedScheduleGroupElement::class.java).type
            else -> TypeToken.get(NestedDefaultGroupElement::class.java).type
        }

        // The same JSON object is parsed again with the chosen concrete type, and a null context
        // makes the result null.
        return context?.deserialize(json, groupElementType)
    }

}
