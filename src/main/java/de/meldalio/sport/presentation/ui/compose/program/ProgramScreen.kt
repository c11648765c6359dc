/*
 * Renders the program page as a pull-to-refresh box around a lazy list: a pinned calendar header,
 * one event lane per time slot of the active calendar item, an optional non-stop channel lane and
 * bottom spacing. The view model drives it. Its state flow decides both the refresh indicator and
 * whether the no-content message may appear, and currentActiveItem supplies the lanes. Before the
 * list is built, its focus helper is given this screen's coroutine scope, list state and a
 * negative scroll offset. Calendar clicks go to onCalendarItemClicked, and every lane action is
 * passed to actionUseCase.
 */
package de.meldalio.sport.presentation.ui.compose.program

import androidx.annotation.Px
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tbuonomo.viewpagerdotsindicator.a

import de.meldalio.sport.R
import de.meldalio.sport.isTablet
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.page.groupelements.ProgramElementDataTimeSlots
import de.meldalio.sport.domain.action.IAction
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper
import de.meldalio.sport.presentation.ui.accessibility.getPageKeyActions
import de.meldalio.sport.presentation.ui.compose.VerticalSpace
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.disableScreenReader
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.compose.page.EventLaneScreen
import de.meldalio.sport.presentation.viewmodels.ProgramViewModel
import de.meldalio.sport.presentation.viewmodels.ViewModelState

/**
 * Builds the whole program page for the given view model; the foundation opt-in is needed for
 * stickyHeader and the material opt-in for the pull-refresh API.
 */
@kotlin.OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun ProgramScreen(vm: ProgramViewModel) {
    // The refresh state counts as refreshing only while the view model is LOADING, and pulling
    // down calls onRefresh(true).
    val pageState = vm.viewModelState.collectAsState().value
    val pullRefreshState = rememberPullRefreshState(
        refreshing = pageState == ViewModelState.LOADING,
        onRefresh = { vm.onRefresh(true) }
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .disableScreenReader()
    ) {
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        val focusManager = LocalFocusManager.current
        val lazyScrollableState = rememberLazyListState()
        val viewModelState = vm.viewModelState.collectAsState().value

        // These assignments run on every recomposition, so the helper holds the current scope and
        // list state before the key actions below are taken from it.
        vm.focusHelper.coroutineScope = coroutineScope
        vm.focusHelper.lazyScrollableState = lazyScrollableState
        // The offset is the negated sum of the two heights, so for heights of 150 and 300 pixels
        // the helper gets -450.
        vm.focusHelper.offset =
            getScrollOffset(
                a(50.dp).toInt(),
                a(dimensionResource(R.dimen.calendar_panel_height)).toInt()
            )

        // The defaults stay empty when there is no active item, leaving only the header, the
        // channel item (which then draws nothing) and the spacer, plus the no-content item if the
        // state is WAITING.
        var timeSlots = listOf<ProgramElementDataTimeSlots>()
        var eventsSportdigital = listOf<NestedEvent<*>>()

        vm.currentActiveItem.collectAsState().value?.let {
            timeSlots = it.timeSlots
            eventsSportdigital = it.eventsSportdigital
        }

        LazyColumn(
            state = lazyScrollableState,
            modifier = Modifier
                .fillMaxSize()
                .addFocusSettings(
                    keyActions = vm.focusHelper.getPageKeyActions(context, focusManager),
                    debugTag = "Program"
                )
                .disableScreenReader()
        ) {

            // The calendar is a sticky header, so it stays pinned above the lanes while they
            // scroll.
            stickyHeader {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.dark_blue_1))
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    // The last callback asks the view model to run any pending keyboard request
                    // coming from the calendar.
                    CalendarScreen(
                        vm.calendarData,
                        vm.focusHelper,
                        vm.currentActiveItem,
                        onClick = {
                            vm.onCalendarItemClicked(it)
                        },
                        {
                            vm.checkPendingKeyboardRequest()
                        }
                    )
                    Spacer(modifier = Modifier.height(30.dp))
                }
            }
            // The no-content message needs both an empty slot list and the WAITING state, so while
            // LOADING an empty list shows no lane and no message.
            if (timeSlots.isEmpty() && viewModelState == ViewModelState.WAITING) {
                item {
                    NoContentComponent()
                }
            } else {
                // Lane numbers passed to each lane are one-based, so slot index 0 becomes lane 1.
                items(timeSlots.size) {
                    EventLaneScreen(
                        timeSlots[it],
                        vm.focusHelper,
                        it + 1,
                        { action ->
                            vm.actionUseCase.invoke(action)
                        }
                    )
                }
            }
            // The channel lane is numbered right after the time slots: with three slots it gets
            // lane number 4.
            item {
                NonStopChannelComponent(
                    vm.focusHelper,
                    timeSlots.size + 1,
                    eventsSportdigital,
                ) { action ->
                    vm.actionUseCase.invoke(action)
                }
            }
            // bottom spacing below the last lane
            item {
                VerticalSpace(dp = 20.dp)
            }
        }
        // This indicator reads the state flow separately and shows the spinner only in the LOADING
        // state, overlaying the top centre of the list.
        PullRefreshIndicator(
            refreshing = vm.viewModelState.collectAsState().value == ViewModelState.LOADING,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = colorResource(R.color.magenta),
            contentColor = Color.White
        )
    }
}

/**
 * Adds the two pixel heights and negates the sum, for example (100 + 200) * -1 = -300.
 */
private fun getScrollOffset
            (@Px sliderHeight: Int, @Px calendarHeight: Int) = (sliderHeight + calendarHeight) * -1

/**
 * Draws a titled lane for the non-stop channel events and reuses EventLaneScreen for the items
 * themselves.
 */
@Composable
private fun NonStopChannelComponent(
    focusHelper: FocusHelper,
    laneIndex: Int,
    list: List<NestedEvent<*>>,
    onAction: (IAction) -> Unit
) {
    // An empty event list renders nothing, not even the title, so the channel item then takes no
    // space.
    if (list.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title bar spans the full width; disableScreenReader(true) is applied to this box
            // only.
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.dark_blue_13))
                    .disableScreenReader(true),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.page_padding_horizontal),
                        vertical = 10.dp
                    ),
                    text = stringResource(R.string.program_sportdigital_lane_title),
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fonts,
                    textAlign = TextAlign.Center,
                    lineHeight = 32.sp
                )
            }
            VerticalSpace(dp = 20.dp)
            // The lane index and action callback are passed through unchanged so this lane behaves
            // like the time-slot lanes.
            EventLaneScreen(list, focusHelper, laneIndex, onAction)
        }
    }
}

/**
 * Chooses the empty-state layout from isTablet on the current context.
 */
@Composable
internal fun NoContentComponent() {
    if (LocalContext.current.isTablet()) {
        NoContentTabletComponent()
    } else {
        NoContentPhoneComponent()
    }
}

@Composable
private fun NoContentPhoneComponent() {
    // The phone variant stacks the calendar icon above the message inside a box as tall as an
    // event lane panel.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.event_lane_panel_height)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_calendar_2),
            contentDescription = "",
            modifier = Modifier.size(26.dp),
            tint = Color.White
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(R.string.program_no_content_available),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            lineHeight = 26.sp
        )
    }
}

@Composable
private fun NoContentTabletComponent() {
    // The tablet variant places the icon and message side by side at the same lane panel height;
    // the text's start and top padding take the place of the phone variant's spacer.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.event_lane_panel_height)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_calendar_2),
            contentDescription = "",
            modifier = Modifier.size(26.dp),
            tint = Color.White
        )
        Text(
            text = stringResource(R.string.program_no_content_available),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            lineHeight = 26.sp,
            modifier = Modifier.padding(start =10.dp, top = 4.dp)
        )
    }
}
