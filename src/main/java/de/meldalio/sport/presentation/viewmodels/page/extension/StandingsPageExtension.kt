/*
 * Handles a sort tap on a standings column. It finds the tapped group in the page's first
 * standings element, collects that column's values by row position, sorts them, and writes the new
 * row order and column focus back into the group. onSortClicked runs getGroupValues, sortGroupData
 * and changeOrder in that order. getFilteredData supplies the values, and trimCharsToInt turns
 * score-like text into numbers. Shared state is the page's standings flow, which changeOrder
 * mutates in place and then re-emits, plus the file-level flag teamNamesSorted.
 */
package de.meldalio.sport.presentation.viewmodels.page.extension

import de.meldalio.sport.data.entities.page.Page
import de.meldalio.sport.data.entities.page.groupelements.StandingsElementData
import de.meldalio.sport.data.entities.schedule.StandingsGroup
import de.meldalio.sport.data.entities.schedule.StandingsItem
import de.meldalio.sport.data.entities.schedule.StandingsStatsCol
import de.meldalio.sport.data.entities.schedule.StandingsTeamCol
import de.meldalio.sport.presentation.viewmodels.page.PageViewModel
import kotlinx.coroutines.flow.update

fun PageViewModel.onSortClicked(groupName: String, identifier: String, currentActiveTab: String) {
    // Starts empty. getGroupValues fills it with the group's current order minus its first entry,
    // and sortGroupData reads it to detect the current sort direction.
    val order = mutableListOf<Int>()
    val standingItem = (pageData.value as? Page)?.contentGroupItems?.firstOrNull()
        ?.groupElement?.data?.let {
            (it as? StandingsElementData)?.standingItem
        }
    standingItem?.value?.let { standingsItem ->
        val tabs = if (standingsItem.tabs.size > 1) standingsItem.tabs else null
        val standingGroups =
            tabs?.find { it.name == currentActiveTab }?.standingGroups
                ?: standingsItem.tabs.firstOrNull()?.standingGroups
        val standingsGroup = standingGroups?.firstOrNull { it.groupName == groupName }
        standingsGroup?.let {
            var groupData = getGroupValues(identifier, order, it)
            // The row at position 0 is kept out of sorting so it stays first; only the first such
            // pair is removed.
            val itemToRemove = groupData.firstOrNull { value -> value.first == 0 }
            if (itemToRemove != null) groupData.remove(itemToRemove)
            groupData = sortGroupData(identifier, order, groupData)
            val sortedOrder =
                groupData.mapTo(ArrayList(groupData.size)) { value -> value.first }.apply {
                    add(0, 0)
                }
            //For the entire groups resetting logic again
            changeOrder(this, identifier, groupName, currentActiveTab, sortedOrder)
        }
    }
}

private fun getGroupValues(
    identifier: String,
    order: MutableList<Int>,
    group: StandingsGroup,
): MutableList<Pair<Int, String>> {
    // Copies the stored order and drops its first entry, so [0, 2, 1, 3] becomes [2, 1, 3]; an
    // empty stored order stays empty.
    order.addAll(group.groupDataOrder)
    if (order.isNotEmpty()) order.removeAt(0)
    val groupData = getFilteredData(identifier, true, group)
    // Columns are searched in teamStats first and fall back to teamData only when no stats column
    // matches the identifier.
    return groupData.ifEmpty {
        getFilteredData(identifier, false, group)
    }
}

/**
 * Top-level state shared by every caller in the process. True means the last team sort was
 * ascending, so the next one goes descending; any stats sort resets it to false.
 */
private var teamNamesSorted: Boolean = false
private fun sortGroupData(
    identifier: String,
    order: MutableList<Int>,
    list: MutableList<Pair<Int, String>>,
): MutableList<Pair<Int, String>> {
    if (identifier != "team") {
        // Reads the values at the rows named first and last in the current order, taking position
        // p as list index p - 1. If the first value is larger, the column is treated as descending
        // and is sorted ascending, otherwise descending. E.g. "10" first and "3" last gives an
        // ascending sort.
        val isActiveSortedByAway =
            trimCharsToInt(list[order.first() - 1].second, ":") > trimCharsToInt(
                list[order.last() - 1].second,
                ":"
            )
        if (isActiveSortedByAway) {
            list.sortBy { trimCharsToInt(it.second, ":") }
        } else {
            list.sortByDescending { trimCharsToInt(it.second, ":") }
        }
        teamNamesSorted = false
    } else {
        // toggle between ascending and descending team name order
        if (teamNamesSorted) {
            list.sortByDescending { it.second }
        } else {
            list.sortBy { it.second }
        }
        teamNamesSorted = !teamNamesSorted
    }
    return list
}

private fun getFilteredData(
    identifier: String, isStats: Boolean,
    group: StandingsGroup
): MutableList<Pair<Int, String>> {
    // Each pair is the layout position with the cell text, or the team name for team columns, in
    // the map's iteration order. Other column types are ignored.
    val filteredValues = mutableListOf<Pair<Int, String>>()
    group.let { currentGroup ->
        if (isStats) currentGroup.teamStats.values.forEach {
            it.forEach { teamData ->
                when (teamData) {
                    is StandingsStatsCol -> {
                        if (teamData.identifier == identifier) {
                            filteredValues.add(Pair(teamData.layoutVerticalPosition, teamData.value))
                        }
                    }

                    is StandingsTeamCol -> {
                        if (teamData.identifier == identifier) {
                            filteredValues.add(
                                Pair(
                                    teamData.layoutVerticalPosition,
                                    teamData.teamName
                                )
                            )
                        }
                    }
                }
            }
        }
        else currentGroup.teamData.values.forEach {
            it.forEach { teamData ->
                when (teamData) {
                    is StandingsStatsCol -> {
                        if (teamData.identifier == identifier) {
                            filteredValues.add(Pair(teamData.layoutVerticalPosition, teamData.value))
                        }
                    }

                    is StandingsTeamCol -> {
                        if (teamData.identifier == identifier) {
                            filteredValues.add(
                                Pair(
                                    teamData.layoutVerticalPosition,
                                    teamData.teamName
                                )
                            )
                        }
                    }
                }
            }
        }
        return filteredValues
    }
}

private fun changeOrder(
    model: PageViewModel,
    identifier: String,
    groupHeader: String,
    currentActiveTab: String,
    order: MutableList<Int>
) {
    (model.pageData.value as? Page)?.contentGroupItems?.firstOrNull()
        ?.groupElement?.data?.let { entry ->
            (entry as? StandingsElementData)?.let { model ->
                model.standingItem?.apply {
                    val tabs = value?.tabs
                    val standingGroups =
                        tabs?.find { it.name == currentActiveTab }?.standingGroups
                            ?: value?.tabs?.firstOrNull()
                                ?.standingGroups
                    val selectedGroup = standingGroups?.find { it.groupName == groupHeader }
                    // Every column in both maps of the group gets its focus set, true only for the
                    // sorted identifier, so any previous focus is cleared.
                    selectedGroup?.teamData?.values?.forEach {
                        it.forEach { groupData ->
                            groupData.focus = groupData.identifier == identifier
                        }
                    }
                    selectedGroup?.teamStats?.values?.forEach {
                        it.forEach { groupData ->
                            groupData.focus = groupData.identifier == identifier
                        }
                    }
                    // Assigned before the emission so observers of the new item see the new order.
                    selectedGroup?.groupDataOrder = order
                    // emit a new item so observers pick up the changed order and focus
                    update {
                        // The new item reuses the same tabs list, so the in-place changes above
                        // travel with it.
                        StandingsItem(
                            value?.standingsTitle ?: "",
                            value?.tabs ?: emptyList(),
                            value?.autoRefresh ?: false
                        )
                    }
                }
            }
        }
}

/**
 * Normalises spaced separators and parses the part before the delimiter, e.g. "12 : 5" gives 12.
 * Text that isn't a number gives -1, so it sorts below any non-negative value.
 */
private fun trimCharsToInt(value: String, delimiter: String) = value.replace(" : ", ":")
    .let {
        if (it.contains(delimiter)) it.split(delimiter).first().toIntOrNull() ?: -1
        else it.toIntOrNull() ?: -1
    }
