/*
 * Turns nested standings payloads into the UI standings model. toStandingsItem reads columns,
 * tabs, legend marks and ranked events from the meta data, turns the legend map into colored
 * StandingsLegend entries, then builds either one unnamed tab holding every event or one tab per
 * declared tab. Each event becomes a StandingsGroup through toStandingGroup. That step splits the
 * columns into team columns and stats columns and has toStandingCols build a row map, with row 0
 * as headlines and rows 1 to n as teams in ranking order.
 */
package de.meldalio.sport.data.entities.extension.nested

import androidx.compose.ui.graphics.Color
import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandingEvents
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandingTab
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandingsCols
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandingsData
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandingsGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandingsMark
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandingsTeam
import de.meldalio.sport.data.entities.page.groupelements.StandingsElementData
import de.meldalio.sport.data.entities.page.groupelements.StandingsGroupElement
import de.meldalio.sport.data.entities.schedule.DefaultLegendMarkColor
import de.meldalio.sport.data.entities.schedule.IStandingsCol
import de.meldalio.sport.data.entities.schedule.StandingsAlignment
import de.meldalio.sport.data.entities.schedule.StandingsGroup
import de.meldalio.sport.data.entities.schedule.StandingsItem
import de.meldalio.sport.data.entities.schedule.StandingsLegend
import de.meldalio.sport.data.entities.schedule.StandingsMarkCol
import de.meldalio.sport.data.entities.schedule.StandingsStatsCol
import de.meldalio.sport.data.entities.schedule.StandingsTab
import de.meldalio.sport.data.entities.schedule.StandingsTeamCol
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Column keys routed into teamData; every other key ends up in teamStats. team_logo is listed so
 * it is kept off the stats side, even though no cell is created for it.
 */
private val teamDataKeys = setOf(
    "rank",
    "team_logo",
    "team_title_short",
    "team_title"
)

/**
 * Used when the meta data declares no tabs: every event becomes one group, in event order, under a
 * single tab with an empty name and the top-level legends.
 */
private fun createSingleTab(
    legends: List<StandingsLegend>,
    cols: List<NestedStandingsCols>,
    events: List<NestedStandingEvents>
): List<StandingsTab> {

    val groups = events.map {
        toStandingGroup(
            name = it.name ?: "",
            legends = legends,
            cols = cols,
            teams = (it.ranking ?: emptyList())
        )
    }
    // groupDataOrder lists the row keys of teamData in ascending order, e.g. a group with three
    // ranked teams gives [0, 1, 2, 3]; a group with no teams gives an empty list because no
    // headline row is built for it.
    groups.forEach { group ->
        group.groupDataOrder = group.teamData.keys.sorted().map { it.toInt() }
    }
    return listOf(
        StandingsTab(
            name = "",
            legend = legends,
            standingGroups = groups
        )
    )
}

/**
 * Builds row 0 so its cells line up with the data rows that toStandingCols produces for the same
 * columns. The logo is skipped there too, and rank gets a transparent mark cell in the slot where
 * data rows carry the outcome color; every cell is marked as a headline at position 0.
 */
private fun getHeadlines(cols: List<NestedStandingsCols>): List<IStandingsCol> {
    val list = mutableListOf<IStandingsCol>()
    cols.forEach {
        when (it.key) {
            "team_title", "team_title_short" -> {
                list.add(
                    StandingsTeamCol(
                        teamName = it.descriptionShort ?: "",
                        isHeadline = true,
                        layoutVerticalPosition = 0
                    )
                )
            }
            "team_logo" -> {
                // The logo is shown inside the team column
            }
            "rank" -> {
                list.add(StandingsMarkCol(color = Color.Transparent, isHeadline = true, layoutVerticalPosition = 0))
                list.add(getStandingCol(it.descriptionShort ?: "", 0, true, it))
            }
            else -> {
                list.add(getStandingCol(it.descriptionShort ?: "", 0, true, it))
            }
        }
    }
    return list
}

private fun getStandingCol(
    text: String,
    cIndex: Int,
    twoLines: Boolean = false,
    cols: NestedStandingsCols?,
): StandingsStatsCol {
    // Rank columns are always focused; other columns use their own focus flag, or false when it is
    // missing. twoLines is passed on as isHeadline, so data rows rely on its false default.
    val focus: Boolean = if (cols?.key == "rank") true else cols?.focus ?: false
    return StandingsStatsCol(
        value = text,
        identifier = cols?.key ?: "",
        focus = focus,
        extended = cols?.extended ?: false,
        isHeadline = twoLines,
        layoutVerticalPosition = cIndex,
        alignment = StandingsAlignment.getByValue(cols?.align ?: "")
    )
}

/**
 * Returns a map from row position to cells: key 0 is the headline row and key i is the i-th team
 * (1-based) in the given order. The headline row is only added when teams is non-empty, so an
 * empty ranking yields an empty map. legends is read only for the rank column's mark color.
 */
private fun toStandingCols(
    legends: List<StandingsLegend> = emptyList(),
    cols: List<NestedStandingsCols>, teams: List<NestedStandingsTeam>
): Map<Int, List<IStandingsCol>> {
    val map = mutableMapOf<Int, List<IStandingsCol>>()
    teams
        .forEachIndexed { index, team ->
            val tIndex = index + 1
            if (index == 0) {
                map[0] = getHeadlines(cols)
            }
            val list = mutableListOf<IStandingsCol>()
            cols.forEach { col ->
                val stats = team.stats
                when (col.key) {
                    "team_title", "team_title_short" -> {
                        // The team cell takes its logo from the team_logo stat and prefers the
                        // full title over the short one, falling back to an empty name.
                        list.add(
                            StandingsTeamCol(
                                logoPath = stats?.get("team_logo") ?: "",
                                teamName = stats?.get("team_title")
                                    ?: stats?.get("team_title_short") ?: "",
                                layoutVerticalPosition = tIndex,
                            )
                        )
                    }
                    "team_logo" -> {
                    }
                    "rank" -> {
                        // The mark color comes from the legend whose key equals the team's outcome
                        // stat, e.g. outcome "x" with a legend keyed "x" takes that legend's
                        // color; no match, or no outcome, leaves it transparent.
                        val outcomeKey = stats?.get("outcome") ?: ""
                        val markColor =
                            legends.firstOrNull { it.key == outcomeKey }?.color ?: Color.Transparent
                        list.add(
                            StandingsMarkCol(
                                color = markColor,
                                layoutVerticalPosition = tIndex,
                            )
                        )
                        list.add(
                            getStandingCol(
                                stats?.get(col.key) ?: "",
                                tIndex,
                                cols = col
                            )
                        )
                    }
                    else -> {
                        list.add(
                            getStandingCol(
                                stats?.get(col.key) ?: "",
                                tIndex,
                                cols = col
                            )
                        )
                    }
                }
            }
            map[tIndex] = list
        }
    return map
}

private fun toStandingGroup(
    name: String = "",
    legends: List<StandingsLegend>,
    cols: List<NestedStandingsCols>,
    teams: List<NestedStandingsTeam>
): StandingsGroup {
    // Team columns (rank, logo, title) are kept apart from the remaining stats columns
    val teamCols = cols.filter { it.key in teamDataKeys }
    // Only teamData gets the legends, because the rank column that reads them is one of the team
    // columns; teamStats is built from the remaining columns with no legends.
    val teamData = toStandingCols(legends = legends, cols = teamCols, teams)
    val otherCols = cols.filter { it.key !in teamDataKeys }
    val others = toStandingCols(cols = otherCols, teams = teams)
    return StandingsGroup(
        groupName = name,
        teamData = teamData,
        teamStats = others
    )
}

/**
 * Builds one tab per entry of tabs, in the map's iteration order. Each tab lists event names in
 * groups, and each name is matched to the first event with that name. Names with no matching event
 * are skipped, so a tab can end up with no groups.
 */
private fun toStandingTabs(
    tabs: Map<String, NestedStandingTab>,
    events: List<NestedStandingEvents>,
    cols: List<NestedStandingsCols>,
    legends: List<StandingsLegend>
): List<StandingsTab> {
    val list = mutableListOf<StandingsTab>()
    tabs.forEach {
        // A tab's own legend colors its marks when non-empty, otherwise the top-level legends are
        // used; the tab itself exposes only its own legend, which may be empty.
        val groupLegends = it.value.legend?.let { x -> x.toStandingsLegend() } ?: emptyList()
        val groups = mutableListOf<StandingsGroup>()
        it.value.groups?.forEach { group ->
            events.firstOrNull { event -> event.name == group }?.let { event ->
                groups.add(
                    toStandingGroup(
                        group,
                        groupLegends.ifEmpty { legends },
                        cols,
                        (event.ranking ?: emptyList())
                    )
                )
            }
        }
        groups.forEach { group ->
            group.groupDataOrder = group.teamData.keys.sorted().map { teamKey -> teamKey.toInt() }
        }
        list.add(
            StandingsTab(
                name = it.value.name ?: "",
                legend = groupLegends,
                standingGroups = groups
            )
        )
    }

    return list
}

/**
 * Copies the header fields with defaults for missing values: contentId -1, type UNKNOWN, and empty
 * strings. The standings URL comes from the standings_url entry of data.urls, and standingItem
 * starts as a flow holding null.
 */
fun NestedStandingsGroupElement.toStandingsGroupElement(): StandingsGroupElement {
    return StandingsGroupElement(
        contentId = this.contentId ?: -1,
        type = this.type ?: GroupElementType.UNKNOWN,
        title = this.title ?: "",
        dataUrl = this.dataUrl ?: "",
        data = StandingsElementData(
            standingUrl = this.data?.urls?.get("standings_url") ?: "",
            standingItem = MutableStateFlow(null)
        )
    )
}

/**
 * Missing meta parts become empty collections, so a payload without meta yields one unnamed tab
 * with a group per event, no columns and no legends. autoRefresh follows isLiveRefresh and
 * defaults to false.
 */
fun NestedStandingsData.toStandingsItem(): StandingsItem {
    val cols = this.meta?.cols ?: emptyList()
    val tabs = this.meta?.tabs ?: emptyMap()
    val legend = this.meta?.legend ?: emptyMap()
    val events = this.standing ?: emptyList()
    val legends = legend.toStandingsLegend()
    val tabsList = if (tabs.isEmpty()) {
        createSingleTab(legends = legends, cols = cols, events = events)
    } else {
        toStandingTabs(tabs = tabs, events = events, cols = cols, legends = legends)
    }
    return StandingsItem(
        standingsTitle = this.meta?.title ?: "",
        tabs = tabsList,
        autoRefresh = this.meta?.isLiveRefresh ?: false
    )
}

/**
 * Converts legend marks keyed by outcome key, keeping map order. The color is parsed from the
 * mark's own color string, else from DefaultLegendMarkColor's color for that key, else set to
 * transparent. android.graphics.Color.parseColor throws IllegalArgumentException for a string it
 * cannot parse, and nothing here catches it.
 */
private fun Map<String, NestedStandingsMark>.toStandingsLegend(): List<StandingsLegend> {
    val list = mutableListOf<StandingsLegend>()
    this.forEach { entry ->
        list.add(
            StandingsLegend(
                key = entry.key,
                name = entry.value.name ?: "",
                color = entry.value.color?.let { Color(android.graphics.Color.parseColor(it)) }
                    ?: DefaultLegendMarkColor.getByValue(entry.key)?.color?.let {
                        Color(android.graphics.Color.parseColor(it))
                    } ?: Color.Transparent
            )
        )
    }
    return list
}
