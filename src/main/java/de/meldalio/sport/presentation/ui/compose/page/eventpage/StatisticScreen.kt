/*
 * Renders a match statistics block on an event page, shown only when the relevant show-results
 * flag is true. Live streams read the video-from-start flag, and other streams read the
 * user-selection flag. The current statistics snapshot comes from the content group's data flow
 * and is laid out as a team header above one row per statistic. Each row shows the home value, the
 * statistic name and the away value, followed by a thin bar split by the ratio of the two values.
 * The whole block is registered with the focus helper as a single navigation item.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.meldalio.sport.R
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.nested.groupelements.NestedStatisticsTeam
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.page.groupelements.StatisticsData
import de.meldalio.sport.data.entities.page.groupelements.StatisticsEntry
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper
import de.meldalio.sport.presentation.ui.compose.VerticalSpace
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.fonts

import kotlinx.coroutines.flow.MutableStateFlow

@Composable
public fun StatisticScreen(
    content: ContentGroup,
    focusHelper: FocusHelper,
    isLiveStream: MutableStateFlow<Boolean>,
    userSelectionShowResults: MutableStateFlow<Boolean>,
    videoFromStartShowResults: MutableStateFlow<Boolean>,
) {
    // remember keeps the attach call to one run while this composable stays in composition, so the
    // same parent item, keyed by the content's layout position, is not registered again on each
    // recomposition.
    val focusNavigationItem =
        remember { focusHelper.attachAndGetParentNavigationItem(CommonNavigationItem(layoutPosition = content.position)) }
    val isLiveStreamState = isLiveStream.collectAsState().value
    // Only one of the two result flows is collected in a given composition; when isLiveStream
    // changes, the other flow's collectAsState call takes its place.
    val shouldShowResults = if (isLiveStreamState) {
        videoFromStartShowResults.collectAsState().value
    } else {
        userSelectionShowResults.collectAsState().value
    }
    // Nothing is rendered if the group element is missing, its data is not StatisticsData, or the
    // flow's current value is null. Inside run, homeTeam, awayTeam and entries are read from that
    // snapshot.
    if (shouldShowResults) {
        (content.groupElement?.data as? StatisticsData)?.data?.collectAsState()?.value?.run {
            VerticalSpace(35.dp)
            // The empty clickable gives the column a click target with no action, alongside the
            // custom focus settings and border.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.page_padding_horizontal))
                    .addFocusSettings(
                        focusProperties = CustomFocusProperties(focusNavigationItem),
                        borderProperties = CustomFocusBorderProperties(),
                    ).clickable {},
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TeamComponent(homeTeam, awayTeam)
                VerticalSpace(15.dp)
                StatisticComponent(entries)
            }
        }
    }
}

@Composable
private fun StatisticComponent(list: List<StatisticsEntry>) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Entries are drawn in list order, each followed by its bar and a 20dp gap. An empty list
        // leaves only the team header.
        list.forEach {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = it.homeValue.toString(), color = Color.White, fontSize = 18.sp,
                    fontWeight = FontWeight.Normal, fontFamily = fonts, lineHeight = 22.sp
                )
                // With SpaceBetween, the name sits between the home value at the left edge and the
                // away value at the right edge.
                Text(
                    text = it.name, color = Color.White, fontSize = 18.sp,
                    fontWeight = FontWeight.Normal, fontFamily = fonts, lineHeight = 22.sp
                )
                Text(
                    text = it.awayValue.toString(), color = Color.White, fontSize = 18.sp,
                    fontWeight = FontWeight.Normal, fontFamily = fonts, lineHeight = 22.sp
                )
            }
            VerticalSpace(5.dp)
            ScoreBarComponent(homeValue = it.homeValue, awayValue = it.awayValue)
            VerticalSpace(20.dp)
        }
    }
}
@Composable
private fun ScoreBarComponent(homeValue: Int, awayValue: Int) {
    // Each side's share is its value over the sum. For example, home 3 and away 1 gives 0.75 and
    // 0.25. When both are 0, each side gets 0.5, so the bar splits evenly instead of dividing by
    // zero.
    val homeRatio =
        if (homeValue + awayValue == 0) 0.5f else homeValue.toFloat() / (homeValue + awayValue)
    val awayRatio =
        if (homeValue + awayValue == 0) 0.5f else awayValue.toFloat() / (homeValue + awayValue)

    val homeColor = colorResource(id = R.color.magenta)
    val awayColor = colorResource(id = R.color.gray_6)


    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(5.dp)
    ) {

        val canvasWidth = size.width
        // The two widths add up to the canvas width, and the away block starts where the home
        // block ends. For a 400px canvas at 0.75, home covers 0 to 300 and away covers 300 to 400.
        val homeBarWidth = canvasWidth * homeRatio
        val awayBarWidth = canvasWidth * awayRatio

        // Draw Home team block
        drawRect(
            color = homeColor,
            topLeft = androidx.compose.ui.geometry.Offset(0f, 0f),
            size = androidx.compose.ui.geometry.Size(homeBarWidth, size.height),
        )

        // Draw Away team block
        drawRect(
            color = awayColor,
            topLeft = androidx.compose.ui.geometry.Offset(homeBarWidth, 0f),
            size = androidx.compose.ui.geometry.Size(awayBarWidth, size.height),
        )

        // Draw Tendency indicator if homeValue > 0 and awayValue > 0
        if (homeValue > 0 && awayValue > 0) {
            // A downward triangle, 10dp wide at the top edge with its apex at the bottom, is
            // centred on the boundary and filled with the home colour. It is skipped when either
            // value is 0.
            val indicatorWidth = 10.dp.toPx()
            val path = Path().apply {
                // Triangle centered on the boundary between both blocks
                moveTo(
                    homeBarWidth - (indicatorWidth / 2),
                    0f
                )
                lineTo(
                    homeBarWidth + (indicatorWidth / 2),
                    0f
                )
                lineTo(
                    homeBarWidth,
                    size.height
                )
                close()
            }
            drawPath(path, color = homeColor)
        }
    }
}

/**
 * The first team is placed on the left and the second on the right. A null team or missing field
 * becomes an empty string. The weighted Spacer takes all free width, pushing the two items to the
 * row's edges.
 */
@Composable
private fun TeamComponent(team: NestedStatisticsTeam?, team1: NestedStatisticsTeam?) {
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically) {
            TeamComponentItem(team?.name ?: "", team?.logo ?: "")
            Spacer(Modifier.weight(1f))
            TeamComponentItem(team1?.name ?: "", team1?.logo ?: "")

        }
}
