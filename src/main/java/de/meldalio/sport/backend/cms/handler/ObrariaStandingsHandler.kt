/*
 * Turns a CMS standings JSON feed into a Standings model. parseDataObject reads the "meta" object
 * for the title, columns, tabs, legends and live-refresh flag, then reads the "standing" array
 * into groups. The column list built from meta is passed down so that each ranking row becomes a
 * map keyed by exactly those column keys. Missing sections fall back to empty lists or defaults
 * instead of stopping the parse.
 */
package de.meldalio.sport.backend.cms.handler

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.compose.ui.graphics.Color as ComposeColor
import de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.JsonListener
import de.meldalio.sport.backend.cms.model.standings.Standings
import de.meldalio.sport.ui.util.UiUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ObrariaStandingsHandler(
    private val ctx: Context?,
    listener: JsonListener?,
    url: String?,
    extras: Bundle?
) : CmsFeedJsonHandler<Standings>(ctx, listener, url, extras) {

    /**
     * Builds the leading "outcome" column with an empty description. parseCols adds it first,
     * ahead of any feed columns, so it never has to pass the blank-description filter.
     */
    private fun addStandingsColeMark(): Standings.Column {
        return Standings.Column("outcome", "", false, align = Standings.Align.NOTHING)
    }

    private fun parseCole(obj: JSONObject): Standings.Column {
        // "team_title" is replaced by "team_title_short" unless UiUtils.isTablet(ctx) holds
        val key = obj.optString("key", "").takeUnless { it == "team_title" }
            ?: ("team_title".takeIf { UiUtils.isTablet(ctx) } ?: "team_title_short")
        // A missing description becomes "?", so parseCols drops a column only when the feed sends
        // a blank description.
        val desc = obj.optString("description_short", "?")
        val focus = obj.optBoolean("focus", false)
        val extended = obj.optBoolean("extended", false)
        val alignName = obj.optString("align", "")
        val align = Standings.Align.fromValue(alignName)

        return Standings.Column(key = key, description = desc, focus = focus, extended = extended, align = align)
    }

    /**
     * Uses the feed's color string if it is non-blank; otherwise it looks up a default by legend
     * key in Standings.ColorDef. When neither exists, the result is ComposeColor.Unspecified. For
     * example, "#FF0000" is turned into an ARGB int by Color.parseColor and then wrapped.
     */
    private fun parseColor(key: String, colorValue: String): ComposeColor {
        val color = colorValue.takeUnless { it.isBlank() }
            ?: Standings.ColorDef.find(key)?.color
        return if (color != null) {
            ComposeColor(Color.parseColor(color))
        } else {
            ComposeColor.Unspecified
        }
    }

    /**
     * A null array gives an empty list, with no outcome column. Otherwise, feed columns are kept
     * only if both key and description are non-blank, except "team_logo", which is kept even with
     * a blank description. For example,
     * [{key:"team_logo",description_short:""},{key:"pts",description_short:"Pts"}] gives [outcome,
     * team_logo, pts].
     */
    private fun parseCols(array: JSONArray?): List<Standings.Column> {
        val columns = ArrayList<Standings.Column>()
        if (array != null) {
            columns.add(addStandingsColeMark())
            for (i in 0 until array.length()) {
                val col = parseCole(array.optJSONObject(i))
                if (!(col.key.isBlank() || col.description.isBlank())) {
                    columns.add(col)
                } else if (col.key == "team_logo") {
                    columns.add(col)
                }
            }
        }
        return columns
    }

    private fun parseLegend(key: String, obj: JSONObject): Standings.Legend {
        val name = obj.optString("name", "")
        val color = parseColor(key, obj.optString("color", ""))
        return Standings.Legend(key, name, color)
    }

    /**
     * The JSON key becomes the legend key, which parseColor also uses for its default color.
     * Entries that are not objects are skipped, and the order follows keys() iteration.
     */
    private fun parseLegends(obj: JSONObject?): List<Standings.Legend> {
        val legends = ArrayList<Standings.Legend>()
        if (obj != null) {
            for (key in obj.keys()) {
                obj.optJSONObject(key)?.let {
                    legends.add(parseLegend(key, it))
                }
            }
        }
        return legends
    }

    /**
     * Entries that are not objects are skipped. A missing "ranking" array gives a group with no
     * rows.
     */
    private fun parseStandingsGroup(array: JSONArray, columns: List<Standings.Column>): List<Standings.Group> {
        val groups = ArrayList<Standings.Group>()
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i)
            if (obj != null) {
                val name = obj.optString("name", "")
                val tab = obj.optString("tab")
                val rankings = parseStandingsRankings(obj.optJSONArray("ranking"), columns)

                val group = Standings.Group(tab, name, rankings)
                groups.add(group)
            }
        }
        return groups
    }

    /**
     * Each row map holds every column key, including "outcome", with "" where the row lacks that
     * field. Callers can therefore index by column key without null checks. Rows that are not
     * objects are skipped.
     */
    private fun parseStandingsRankings(
        array: JSONArray?,
        columns: List<Standings.Column>
    ): List<Map<String, String>> {
        val res = ArrayList<Map<String, String>>()
        if (array != null) {
            for (i in 0 until array.length()) {
                val standing = array.optJSONObject(i)
                if (standing != null) {
                    // Transform standing info in a map
                    val map = mutableMapOf<String, String>()
                    columns.forEach { col ->
                        val key = col.key
                        val info = standing.optString(key, "")
                        map[key] = info
                    }
                    res.add(map)
                }
            }
        }
        return res
    }

    private fun parseTab(obj: JSONObject): Standings.Tab {
        val title = obj.optString("name", "")
        val legends = parseLegends(obj.optJSONObject("legend"))
        return Standings.Tab(title, legends)
    }

    /**
     * The object's keys are only used for iteration; each Tab keeps only its "name" and its
     * legends.
     */
    private fun parseTabs(obj: JSONObject?): List<Standings.Tab> {
        val tabs = ArrayList<Standings.Tab>()
        if (obj != null) {
            for (key in obj.keys()) {
                obj.optJSONObject(key)?.let {
                    tabs.add(parseTab(it))
                }
            }
        }

        return tabs
    }

    @Throws(JSONException::class)
    override fun parseDataObject(dataObject: JSONObject): Standings {
        // These defaults remain when "meta" is absent. In that case columns stay empty, so every
        // ranking row parsed below becomes an empty map.
        var title = ""
        var columns = emptyList<Standings.Column>()
        var tabs = emptyList<Standings.Tab>()
        var legends = emptyList<Standings.Legend>()
        var isLiveRefresh = false

        // transform serialized standings meta info to objects
        val metaObj = dataObject.optJSONObject("meta")
        if (metaObj != null) {
            title = metaObj.optString("title", "")
            columns = parseCols(metaObj.optJSONArray("cols"))
            tabs = parseTabs(metaObj.optJSONObject("tabs"))
            legends = parseLegends(metaObj.optJSONObject("legend"))
            isLiveRefresh = metaObj.optBoolean("isLiveRefresh", false)
        }

        // transform serialized standings info to objects
        var standingsGroups = emptyList<Standings.Group>()
        // This must run after meta parsing, because the rankings are keyed by the columns parsed
        // there.
        val standingsArray = dataObject.optJSONArray("standing")
        if (standingsArray != null) {
            standingsGroups = parseStandingsGroup(standingsArray, columns)
        }

        return Standings(
            title = title,
            tabs = tabs,
            legends = legends,
            standings = standingsGroups,
            columns = columns,
            isLiveRefresh = isLiveRefresh
        )
    }
}
