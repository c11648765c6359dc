/*
 * Renders a standings page from a content group. While the group's standings item is null, it asks
 * the caller to load the standings URL; once the item is present, it shows a tab row and the
 * tables of the selected tab. StandingsScreen creates one MutableStateFlow holding the selected
 * tab name and passes it down. Tab cells write to it, while StandingsComponent and the tab cells
 * collect it, so one tap recomposes both the tab highlight and the tables. Each group is drawn as
 * two side-by-side columns, both walked in groupDataOrder: a fixed left part built from teamData,
 * and a horizontally scrollable right part built from teamStats. Headline cells report sorting
 * through standingsSortAction with the group name, the column identifier and the current tab name.
 */
package de.meldalio.sport.presentation.ui.compose.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.page.groupelements.StandingsElementData
import de.meldalio.sport.data.entities.schedule.StandingsMarkCol
import de.meldalio.sport.data.entities.schedule.StandingsStatsCol
import de.meldalio.sport.data.entities.schedule.StandingsTab
import de.meldalio.sport.data.entities.schedule.StandingsTeamCol
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.utils.getCms
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Group header, which the caller shows only when a tab has more than one group and the group's
 * name is not blank; the trailing spacer separates it from the table rows.
 */
@Composable
private fun GroupNameComponent(groupName: String) {
    Text(
        modifier = Modifier
            .wrapContentSize()
            .padding(horizontal = 5.dp),
        text = "Gruppe " + groupName,
        fontSize = 18.sp,
        fontFamily = fonts,
        fontWeight = FontWeight.Bold,
        color = Color.White,
        textAlign = TextAlign.Center,
        maxLines = 1
    )
    Spacer(
        modifier = Modifier
            .padding(top = 10.dp)
    )
}

/**
 * One legend entry: a 10dp square in the given colour, a 10dp gap, then the label on a single
 * line.
 */
@Composable
private fun LegendComponent(color: Color, name: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(10.dp)
                .background(
                    color
                )
        )
        Spacer(
            modifier = Modifier
                .size(10.dp)
        )
        Text(
            modifier = Modifier
                .wrapContentSize(),
            text = name,
            fontSize = 16.sp,
            fontFamily = fonts,
            fontWeight = FontWeight.Normal,
            color = Color.White,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * Draws the groups and legend of the tab whose name equals the collected selection. If no tab
 * matches, for example while the selection is still the initial empty string or the tab list is
 * empty, only the spacers are drawn.
 */
@Composable
private fun StandingsComponent(
    tabs: List<StandingsTab>,
    selectedTabName: MutableStateFlow<String>,
    standingsSortAction: (groupName: String, sortKey: String, selectedTab: String) -> Unit
) {
    val tempSelectedTabName = selectedTabName.collectAsState()
    val selectedStandingsData = tabs.firstOrNull {
        it.name == tempSelectedTabName.value
    }
    Spacer(
        modifier = Modifier
            .padding(top = 40.dp)
    )
    selectedStandingsData?.standingGroups?.forEach { group ->
        val groupName = group.groupName.takeIf { it.isNotBlank() }?.takeIf { selectedStandingsData.standingGroups.size > 1 }
        groupName?.let { GroupNameComponent(groupName = it) }
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
            ) {
                // groupDataOrder fixes the row order for both columns; an id with no entry in
                // teamData draws no row here.
                group.groupDataOrder.forEach { id ->
                    val teamData = group.teamData[id]
                    teamData?.let {
                        // Every row and cell is 40dp tall, as are the rows of the scrollable
                        // column, so the left and right parts line up row by row.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(0.55f)
                                .height(40.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            it.forEach {row ->
                                when (row) {
                                    is StandingsMarkCol -> {
                                        StandingsMarkColComponent(standingsMarkCol = row)
                                    }

                                    is StandingsTeamCol -> {
                                        val context = LocalContext.current
                                        // The CMS is looked up for every team cell; with no CMS
                                        // the logo URL is built from an empty prefix.
                                        val cms = context.getCms()
                                        StandingsTeamColComponent(
                                            teamCol = row,
                                            cdnUrl = cms?.endpoint_web ?: "",
                                            sortAction = {
                                                standingsSortAction(group.groupName, row.identifier, selectedTabName.value)
                                            }
                                        )

                                    }

                                    is StandingsStatsCol -> {
                                        StandingsStatsColComponent(
                                            statsColumn = row,
                                            sortAction = {
                                                standingsSortAction(group.groupName, row.identifier, selectedTabName.value)
                                            }
                                        )

                                    }
                                }
                            }
                        }
                    }
                }
            }

            // This column scrolls horizontally on its own, leaving the team names in place. Only
            // StandingsStatsCol entries from teamStats are drawn; entries of other types are
            // skipped.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .horizontalScroll(rememberScrollState())
            ) {
                group.groupDataOrder.forEach { id ->
                    group.teamStats[id]?.let {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(0.45f)
                                .height(40.dp)
                        ) {
                            it.forEach {row ->
                                (row as? StandingsStatsCol)?.let { statsColumn ->
                                    StandingsStatsColComponent(
                                        statsColumn = statsColumn,
                                        sortAction = {
                                            standingsSortAction(group.groupName, statsColumn.identifier, selectedTabName.value)
                                        }
                                    )
                                }
                            }
                            // Adds 15dp after the last stats cell of each row, so the final column
                            // is not flush with the scroll end.
                            Spacer(
                                modifier = Modifier
                                    .padding(start = 15.dp)
                            )
                        }
                    }
                }
            }
        }
        Spacer(
            modifier = Modifier
                .padding(top = 30.dp)
        )
    }

    // The legend comes once after all groups of the selected tab, not per group.
    selectedStandingsData?.legend?.forEach {
        LegendComponent(color = it.color, name = it.name)
    }
    Spacer(
        modifier = Modifier
            .padding(top = 50.dp)
    )
}

/**
 * A 5dp coloured strip spanning the row height, placed before the team cell of that row.
 */
@Composable
private fun StandingsMarkColComponent(standingsMarkCol: StandingsMarkCol) {
    Spacer(
        modifier = Modifier
            .width(5.dp)
            .fillMaxHeight()
            .background((standingsMarkCol.color))
    )
}

/**
 * Draws nothing when the group element's data is not StandingsElementData. While the standings
 * item is null, the elvis branch runs lazyLoadingAction once with standingUrl (keyed on Unit); the
 * non-null branch always yields Unit from Box, so that branch is never taken once data exists.
 */
@Composable
fun StandingsScreen(
    contentGroup: ContentGroup,
    lazyLoadingAction: (String) -> Unit,
    standingsSortAction: (groupName: String, sortKey: String, selectedTab: String) -> Unit
) {
    // Remembered, so the selection survives recomposition; it starts empty until the effect below
    // picks a tab.
    val selectedTabName = remember { MutableStateFlow<String>("") }
    val data = contentGroup.groupElement?.data as? StandingsElementData
    (data)?.let { standingsData ->
        val tempStandings = standingsData.standingItem.collectAsState().value
        tempStandings?.let { standingsItem ->
            LaunchedEffect(key1 = selectedTabName) {
                selectedTabName.value = standingsItem.tabs.firstOrNull()?.name ?: ""
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = dimensionResource(R.dimen.page_padding_horizontal))
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(fraction = if (LocalContext.current.isTablet()) 0.7f else 1f)
                        .fillMaxHeight()
                ) {
                    // Tab names are copied in the order of standingsItem.tabs, which is also the
                    // order the tabs are shown in.
                    TabsRowComponent(tabNames = ArrayList<String>().apply {
                        standingsItem.tabs.forEach { tab ->
                            add(tab.name)
                        }
                    },
                        selectedTabName = selectedTabName, shouldShowTabs = standingsItem.tabs.size > 1)
                    StandingsComponent(standingsItem.tabs, selectedTabName, standingsSortAction)
                }
            }

        } ?: LaunchedEffect(Unit) { lazyLoadingAction(standingsData.standingUrl) }
    }
}

/**
 * Stats cell of width 100dp when extended, otherwise 45dp, with a 2dp underline of the same width.
 * Only headline cells are clickable and trigger sortAction. Text is bold when focused, and white
 * when focused or a headline, otherwise gray.
 */
@Composable
private fun StandingsStatsColComponent(statsColumn: StandingsStatsCol, sortAction: () -> Unit) {
    val width = if (statsColumn.extended) 100 else 45
    val clickModifier = if (statsColumn.isHeadline) Modifier.clickable {
        sortAction()
    } else Modifier

    Box(modifier = Modifier.height(40.dp)) {
        Text(
            modifier = clickModifier.then(Modifier
                .width(width.dp)
                .align(Alignment.Center)),
            text = statsColumn.value,
            fontSize = 18.sp,
            fontFamily = fonts,
            fontWeight = if (statsColumn.focus) FontWeight.Bold else FontWeight.Normal,
            color = if (statsColumn.focus || statsColumn.isHeadline) Color.White else colorResource(id = R.color.gray),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        Spacer(
            modifier = Modifier
                .width(width.dp)
                .align(Alignment.BottomCenter)
                .height(2.dp)
                .background(
                    colorResource(id = R.color.dark_blue_4)
                )
        )
    }
}

/**
 * Headline rows show the team column title as clickable, sortable text. Other rows show a 25dp
 * logo and then the team name. The logo is the bundled default when logoPath is blank; otherwise
 * it is loaded from cdnUrl joined to logoPath by plain concatenation, with no separator added.
 */
@Composable
private fun StandingsTeamColComponent(teamCol: StandingsTeamCol, cdnUrl: String, sortAction: () -> Unit) {
    Box(modifier = Modifier.height(40.dp)) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart), verticalAlignment = Alignment.CenterVertically
        ) {
            if (teamCol.isHeadline) {
                Text(
                    modifier = Modifier.clickable {
                        sortAction()
                    },
                    text = teamCol.teamName,
                    fontSize = 18.sp,
                    fontFamily = fonts,
                    fontWeight = if (teamCol.focus) FontWeight.Bold else FontWeight.Normal,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            } else {
                if (teamCol.logoPath.isBlank()) {
                    Image(
                        painter = painterResource(id = R.drawable.logo_default),
                        modifier = Modifier
                            .size(25.dp),
                        contentDescription = null
                    )
                } else {
                    AsyncImage(
                        model = cdnUrl + teamCol.logoPath,
                        modifier = Modifier
                            .size(25.dp),
                        contentDescription = null
                    )
                }
                Spacer(
                    modifier = Modifier
                        .padding(start = 10.dp)
                )
                Text(
                    text = teamCol.teamName, fontSize = 18.sp, fontFamily = fonts, fontWeight = FontWeight.Normal, color = Color.White, textAlign = TextAlign.Start, maxLines = 1
                )
            }

        }
        // Unlike the stats cells, the underline here spans the full width available to the cell.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(2.dp)
                .background(
                    colorResource(id = R.color.dark_blue_4)
                )
        )
    }
}

/**
 * One tab. It gets a magenta rounded background when its name equals the collected selection; two
 * tabs with the same name would both highlight. A click writes the name into the shared flow,
 * which recomposes every tab and StandingsComponent.
 */
@Composable
private fun TabRowComponent(name: String, selectedTabName: MutableStateFlow<String>) {
    val isSelectedTab = selectedTabName.collectAsState()
    val backgroundColor = if (isSelectedTab.value == name) colorResource(id = R.color.magenta) else Color.Transparent
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .background(
                backgroundColor, shape = RoundedCornerShape(4.dp)
            )
            .clickable {
                selectedTabName.update { name }
            }
    ) {
        Text(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 5.dp)
                .align(Alignment.Center),
            text = name, fontSize = 18.sp, fontFamily = fonts, fontWeight = FontWeight.Bold, color = Color.White, textAlign = TextAlign.Center, maxLines = 1
        )
    }
}

/**
 * When shouldShowTabs is false (a single tab), it returns before drawing anything, including the
 * top spacer.
 */
@Composable
private fun TabsRowComponent(tabNames: List<String>, selectedTabName: MutableStateFlow<String>, shouldShowTabs: Boolean) {
    if (!shouldShowTabs) {
        return
    }
    Spacer(
        modifier = Modifier
            .padding(top = 15.dp)
    )

    Row(
        modifier = Modifier
            .height(40.dp)
            .wrapContentWidth()
            .horizontalScroll(rememberScrollState())
    ) {
        // A 10dp spacer follows every tab, the last one included.
        tabNames.forEach { name ->
            TabRowComponent(name, selectedTabName)
            Spacer(
                modifier = Modifier
                    .padding(start = 10.dp)
            )
        }

    }
}
