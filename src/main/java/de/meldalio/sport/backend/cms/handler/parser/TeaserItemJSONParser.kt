/*
 * Turns a JSON array of teaser targets into a list of a_2 teasers. parse walks the array in order,
 * skips entries that are not JSON objects, and passes each object to parseBasicTeaserItem, which
 * builds a teaser only when an event key exists.
 */
package de.meldalio.sport.backend.cms.handler.parser

import androidx.compose.runtime.internal.StabilityInferred

import de.meldalio.sport.backend.cms.model.teasergrid.a_2

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@StabilityInferred(parameters = 0)
class TeaserItemJSONParser(var targets: JSONArray) {
    private fun parseBasicTeaserItem(targetObject: JSONObject?): a_2? {
        // Objects without an event key give null and are dropped by parse; a non-object event
        // value makes getJSONObject throw JSONException.
        return if (targetObject != null && targetObject.has("event")) {
            val teaser = a_2()
            val event = targetObject.getJSONObject("event")
            teaser.event = EventJSONParser(event).parseSingle()
            // Each isNull check turns a missing key or an explicit JSON null into an empty string.
            teaser.backgroundImage =
                if (targetObject.isNull("backgroundImage")) "" else targetObject.optString("backgroundImage", "")
            teaser.backgroundAlt =
                if (targetObject.isNull("backgroundAlt")) "" else targetObject.optString("backgroundAlt", "")
            teaser.headline =
                if (targetObject.isNull("headline")) "" else targetObject.optString("headline")
            teaser.text =
                if (targetObject.isNull("text")) "" else targetObject.optString("text")
            teaser.customUrl =
                if (targetObject.isNull("customUrl")) "" else targetObject.optString("customUrl")
            // Only the exact string auto selects AUTO; a missing or any other panel_type falls
            // back to REGULAR.
            val isAutoPanelType = targetObject.optString("panel_type") == "auto"
            teaser.panelType = if (isAutoPanelType) a_2.a_3.AUTO else a_2.a_3.REGULAR
            teaser
        } else null
    }

    @Throws(JSONException::class)
    fun parse(): ArrayList<a_2> {
        val lengthOfTeaserList = targets.length()
        val retVal = ArrayList<a_2>()
        for (i in 0 until lengthOfTeaserList) {
            if (targets[i] is JSONObject) {
                parseBasicTeaserItem(targets.getJSONObject(i))?.let {
                    retVal.add(
                        it,
                    )
                }
            }
        }
        return retVal
    }
}
