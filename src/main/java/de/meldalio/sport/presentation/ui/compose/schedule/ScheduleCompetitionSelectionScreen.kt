/*
 * Draws a horizontal, centred row of competition chips from the view model's schedule items, each
 * with a logo and a title. The row recomposes when the item list changes. Each chip also
 * recomposes when its own active flag changes. A tap on an inactive chip passes that chip's title
 * back to the view model. The highlight only moves once an item's isActive flow emits a new value.
 */
package de.meldalio.sport.presentation.ui.compose.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.meldalio.sport.R
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.viewmodels.page.ScheduleViewModel

@Composable
fun ScheduleCompetitionSelectionScreen(vm: ScheduleViewModel) {
    // Collecting the StateFlow here subscribes the composable, so a new item list redraws the row.
    val state = vm.scheduleItems.collectAsState().value
    // The selection row is only shown when there is more than one competition
    state.takeIf { it.size > 1 }?.let { scheduleTempItem ->
        LazyRow(
            Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            horizontalArrangement = Arrangement.Center,
            content = {
                items(scheduleTempItem.size) { i ->
                    val isActive = scheduleTempItem[i].isActive.collectAsState().value
                    // Padding comes before background and clickable, so the 10 dp margin stays
                    // outside the coloured, tappable area and leaves a 20 dp gap between
                    // neighbouring chips.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 10.dp)
                            .background(
                                colorResource(if (isActive) R.color.dark_blue_5 else R.color.dark_blue_4)
                            )
                            .clickable {
                                // Taps on the chip that is already active are ignored, so the view
                                // model is only told when the selection should change.
                                if (!isActive) {
                                    // The title is the only key handed back, so the view model's
                                    // handling depends on titles telling the competitions apart.
                                    vm.scheduleCompetitionClicked(scheduleTempItem[i].title)
                                }
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Because width is set before padding, the padding sits inside the 30 dp.
                        // That leaves 30 − 10 − 5 = 15 dp for the loaded logo.
                        AsyncImage(
                            model = scheduleTempItem[i].logoUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .width(30.dp)
                                .padding(start = 10.dp, top = 10.dp, end = 5.dp, bottom = 10.dp),
                            alignment = Alignment.Center
                        )
                        // The end padding keeps the title 10 dp from the chip's right edge. This
                        // mirrors the logo's 10 dp start padding.
                        Text(
                            text = scheduleTempItem[i].title,
                            modifier = Modifier
                                .padding(end = 10.dp),
                            color = Color.White,
                            fontSize = 18.sp,
                            fontFamily = fonts,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start
                        )
                    }
                }
            })
    }
}
