/*
 * Draws a sports box score for one page content group: a header with both team logos and the
 * score, a table of period names over period values, and a row of name/value info columns.
 * BoxScoreScreen chooses one of two visibility flows based on the live-stream flag. It then casts
 * the group element's data to NestedBoxScoreData and passes its teams, results and event info to
 * private sub-composables. Each sub-composable draws nothing when its list input is null or empty.
 * FocusHelper registers the whole block as one focusable, clickable navigation item, so keyboard
 * focus moves over the box score as a unit.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.nested.groupelements.NestedBoxScoreCols
import de.meldalio.sport.data.entities.nested.groupelements.NestedBoxScoreData
import de.meldalio.sport.data.entities.nested.groupelements.NestedBoxScoreResult
import de.meldalio.sport.data.entities.nested.groupelements.NestedBoxScoreTeams
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.utils.getCms
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun BoxScoreScreen(
    content: ContentGroup,
    focusHelper: FocusHelper,
    isLiveStream: MutableStateFlow<Boolean>,
    userSelectionShowResults: MutableStateFlow<Boolean>,
    videoFromStartShowResults: MutableStateFlow<Boolean>
) {
    val event = LocalFocusManager.current
    val ctx = LocalContext.current
    // remember has no keys, so the navigation item is attached once when this composable enters
    // composition. A later change to content.position does not re-attach it while the composable
    // stays in place.
    val item = remember {
        focusHelper.attachAndGetParentNavigationItem(
            CommonNavigationItem(
                layoutPosition = content.position
            )
        )
    }
    // Live streams follow the from-start setting, everything else the user's selection
    val showResult = if (isLiveStream.collectAsState().value) {
        // isLiveStream is read before either branch, so a change of that flag recomposes this
        // function and switches which flow drives visibility.
        videoFromStartShowResults.collectAsState()
    } else {
        userSelectionShowResults.collectAsState()
    }

    // While the chosen flag is false, no UI is emitted, but the navigation item attached above
    // stays registered with FocusHelper.
    if (showResult.value) {
        // The safe cast yields null when groupElement is null or holds another data type, and the
        // let below then skips all drawing.
        val boxScoreData = (content.groupElement?.data as? NestedBoxScoreData)

        boxScoreData?.let {
            // The focus settings take the navigation item from FocusHelper, which ties keyboard
            // navigation to this full-width column rather than to its children.
            val modus = Modifier
                .fillMaxWidth()
                .addFocusSettings(
                    focusProperties = CustomFocusProperties(item),
                    borderProperties = CustomFocusBorderProperties()
                )
                .clickable {}

            Column(
                modifier = modus,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header needs results as well as teams because the score text comes from
                // results. Results alone still produce the period table below.
                if (it.teams != null && it.results != null) {
                    TeamComponent(teams = it.teams, result = it.results)
                }
                if (it.results != null) {

                    Spacer(modifier = Modifier.height(20.dp))
                    ResultComponent(it.results)
                }

                if (it.eventInfo != null) {
                    Spacer(modifier = Modifier.height(20.dp))
                    EventInfoComponent(it.eventInfo)
                }
            }
        }
    }
}

@Composable
private fun EventInfoComponent(eventInfo: NestedBoxScoreCols) {
    // A null or empty column list draws nothing. A missing name or value becomes empty text, so
    // the remaining label and value of that column still stack in place.
    eventInfo.cols?.takeIf { it.isNotEmpty() }?.let { cols ->
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            cols.forEach {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = it.name ?: "",
                        fontSize = 18.sp,
                        lineHeight = 22.sp,
                        fontFamily = fonts,
                        fontWeight = FontWeight.Normal,
                        color = Color.White
                    )

                    Text(
                        text = it.value ?: "",
                        fontSize = 18.sp,
                        lineHeight = 22.sp,
                        fontFamily = fonts,
                        fontWeight = FontWeight.Bold,
                        color = Color.White
                    )
                }
            }
        }
    }
}

@Composable
private fun ResultComponent(results: NestedBoxScoreResult) {
    // Both rows iterate the same period list in the same order, so names and values are paired by
    // list position. Three 1 dp dark-blue dividers frame the two rows. Null or empty periods skip
    // the whole table.
    results.periods?.takeIf { it.isNotEmpty() }?.let { periods ->
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(id = R.color.dark_blue_3))
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Each period contributes one short name, spaced evenly across the full width.
                periods.forEach {
                    Text(
                        text = it.nameShort ?: "",
                        fontSize = 16.sp,
                        lineHeight = 50.sp,
                        fontFamily = fonts,
                        fontWeight = FontWeight.Normal,
                        color = colorResource(id = R.color.gray)
                    )
                }
            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(id = R.color.dark_blue_3))
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Values use the same font size and line height as the names above, so both rows
                // have the same height.
                periods.forEach {
                    Text(
                        text = it.value ?: "",
                        fontSize = 16.sp,
                        lineHeight = 50.sp,
                        fontFamily = fonts,
                        fontWeight = FontWeight.Normal,
                        color = colorResource(id = R.color.gray)
                    )
                }
            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(id = R.color.dark_blue_3))
            )
        }
    }

}

@Composable
private fun TeamComponent(teams: NestedBoxScoreTeams, result: NestedBoxScoreResult) {
    // A missing side shows as 0 rather than blank. For example, home 3 and away null give "3 : 0".
    val displayedResults = "${result.home ?: 0} : ${result.away ?: 0}"

    // SpaceBetween places the two team items at the padded edges. Because both items have the same
    // fixed width, the score text in the middle ends up centred.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.page_padding_horizontal)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Missing team data falls back to empty strings, so the layout keeps its three-part shape
        // even without names or logos.
        val home = teams.home?.name ?: ""
        val homeURL = teams.home?.logo ?: ""
        TeamComponentItem(home, homeURL)

        Text(
            text = displayedResults,
            fontSize = 30.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            color = Color.White,
        )
        val away = teams.away?.name ?: ""
        val awayURL = teams.away?.logo ?: ""
        TeamComponentItem(away, awayURL)
    }
}

@Composable
fun TeamComponentItem(teamName: String, teamLogoPath: String) {
    // The fixed 100 dp width gives every team item the same footprint regardless of name length.
    // Long names wrap within it and are centred.
    Column(modifier = Modifier.width(100.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        val context = LocalContext.current
        val cmsInfo = context.getCms()
        // The logo path is appended to the CMS web endpoint by plain string concatenation, so the
        // path must be relative to that endpoint. The content description is null because the team
        // name is shown as text just below.
        AsyncImage(
            model = cmsInfo?.endpoint_web + teamLogoPath,
            contentDescription = null,
            modifier = Modifier.size(60.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = teamName,
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
            color = Color.White
        )
    }
}
