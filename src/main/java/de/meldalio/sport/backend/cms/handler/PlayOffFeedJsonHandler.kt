/*
 * Turns a play-off feed's JSON data object into a PlayOffFeedObject that holds a PlayOffContent
 * made of a list of rounds and a winner. The overridden parseDataObject is the entry point. It
 * hands the "rounds" array to parseRounds, which calls parseEncounters for each round, which calls
 * parseTeam for the home and away side. Missing keys or a missing winner object fall back to
 * defaults instead of failing: empty strings, id 0, wins -1, winner flag false and decidedByDraw
 * true. Each call builds fresh lists and keeps no state between calls.
 */
package de.meldalio.sport.backend.cms.handler

import android.content.Context
import android.os.Bundle

import de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.JsonListener
import de.meldalio.sport.backend.cms.model.feeds.PlayOffContent
import de.meldalio.sport.backend.cms.model.feeds.PlayOffEncounter
import de.meldalio.sport.backend.cms.model.feeds.PlayOffFeedObject
import de.meldalio.sport.backend.cms.model.feeds.PlayOffRound
import de.meldalio.sport.backend.cms.model.feeds.PlayOffTeam
import de.meldalio.sport.backend.cms.model.feeds.PlayOffWinner

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PlayOffFeedJsonHandler(
    context: Context?,
    listener: JsonListener<PlayOffFeedObject>?,
    url: String?,
    extras: Bundle?
) : CmsFeedJsonHandler<PlayOffFeedObject>(context, listener, url, extras) {

    /**
     * A missing "rounds" array gives an empty round list, and a missing "winner" object still
     * gives a PlayOffWinner, with every field an empty string.
     */
    @Throws(JSONException::class)
    override fun parseDataObject(dataObject: JSONObject): PlayOffFeedObject {
        val feedObject = PlayOffFeedObject()
        val content = PlayOffContent(parseRounds(dataObject.optJSONArray("rounds"))
                ,parseWinner(dataObject.optJSONObject("winner")))
        feedObject.content = content
        return feedObject
    }

    /**
     * A null object, or a missing key, gives an empty string for that field, so the result never
     * carries null strings.
     */
    private fun parseWinner(winnerJsonObject: JSONObject?): PlayOffWinner {
        val heading: String = winnerJsonObject?.optString("heading", "") ?: "";
        val title: String = winnerJsonObject?.optString("title", "") ?: "";
        val logo: String = winnerJsonObject?.optString("logo", "") ?: "";
        return PlayOffWinner(heading, title, logo)
    }

    /**
     * Keeps the array order, so round i of the JSON becomes index i of the list; a null array
     * returns an empty list.
     */
    private fun parseRounds(roundsJsonArray: JSONArray?): List<PlayOffRound> {
        val rounds = ArrayList<PlayOffRound>()
        if (null != roundsJsonArray) {
            for (i in 0 until roundsJsonArray.length()) {
                val roundJsonObject = roundsJsonArray.optJSONObject(i)
                val title: String = roundJsonObject?.optString("title", "") ?: "";
                val subTitle: String = roundJsonObject?.optString("subTitle", "") ?: "";
                val type: String = roundJsonObject?.optString("type", "") ?: "";
                // This flag defaults to true when the key is absent, while parseTeam's winner flag
                // defaults to false.
                val decidedByDraw: Boolean =
                    roundJsonObject?.optBoolean("decidedByDraw", true) ?: true;
                // When "encounters" is missing, optJSONArray gives null, and parseEncounters turns
                // that into an empty list.
                val encounters = parseEncounters(roundJsonObject!!.optJSONArray("encounters"))
                rounds.add(PlayOffRound(title, subTitle, type, decidedByDraw, encounters))
            }
        }
        return rounds;
    }

    private fun parseEncounters(encountersJsonArray: JSONArray?): List<PlayOffEncounter> {
        val encounters = ArrayList<PlayOffEncounter>()
        if (encountersJsonArray != null) {
            for (i in 0 until encountersJsonArray.length()) {
                val encounterJsonObject = encountersJsonArray.optJSONObject(i)
                val date: String = encounterJsonObject?.optString("date", "") ?: ""
                val state: String = encounterJsonObject?.optString("state", "") ?: ""
                val dateInfo: String = encounterJsonObject?.optString("date_info", "") ?: ""
                val home = parseTeam(encounterJsonObject!!.optJSONObject("home"))
                val away = parseTeam(encounterJsonObject.optJSONObject("away"))
                // Only the exact type "horizontalLine" sets the flag; for example
                // "HorizontalLine", another type or no "type" key all give false.
                val isHorizontalLine = encounterJsonObject.optString("type", "") == "horizontalLine"
                encounters.add(PlayOffEncounter(date, state, dateInfo, home, away, isHorizontalLine ))
            }
        }
        return encounters
    }

    private fun parseTeam(teamJsonObject: JSONObject?): PlayOffTeam {
        // A missing team object or a missing "id" key gives id 0.
        val id: Int = teamJsonObject?.optInt("id", 0) ?: 0;
        val logo: String = teamJsonObject?.optString("logo", "") ?: "";
        val title: String = teamJsonObject?.optString("title", "") ?: "";
        // A missing count defaults to -1, so it stays apart from a reported count of 0.
        val wins: Int = teamJsonObject?.optInt("wins", -1) ?: -1;
        val isWinner: Boolean = teamJsonObject?.optBoolean("is_winner", false) ?: false;
        return PlayOffTeam(id, logo, title, wins, isWinner)
    }
}
