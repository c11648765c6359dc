/*
 * Renders a horizontal, snapping strip of date panels and highlights the one whose date matches
 * the active item held in a shared MutableStateFlow. CalendarScreen collects the date list and the
 * active item, makes one FocusRequester per date, and lays out CalendarPanelComponent entries in a
 * LazyRow whose focus handling and key actions come from the accessibility helpers. A click only
 * passes the panel's date in milliseconds to the caller; the highlight and scroll position follow
 * whatever the caller then writes into the active-item flow. Two helpers derive the panel width
 * and the row's end padding from the screen width.
 */
package de.meldalio.sport.presentation.ui.compose.program

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.page.groupelements.ProgramElementData
import de.meldalio.sport.data.entities.page.groupelements.ProgramElementDataDate
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper
import de.meldalio.sport.presentation.ui.accessibility.getKeyActionsResetList
import de.meldalio.sport.presentation.ui.accessibility.getLaneKeyActions
import de.meldalio.sport.presentation.ui.accessibility.scrollToFirstVisibleItem
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.disableScreenReader
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.compose.invokeOnFocus
import de.meldalio.sport.isTablet
import de.meldalio.sport.isTalkBackEnabled
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Draws one date panel and collects the active-item flow itself, so every panel recomposes when
 * the selection changes and works out on its own whether it is the selected one.
 */
@Composable
private fun CalendarPanelComponent(
    onClick: (dateInMillis: Long) -> Unit,
    date: ProgramElementDataDate,
    requester: FocusRequester,
    flow: MutableStateFlow<ProgramElementData?>,
) {
    val lanePlaylistItem by flow.collectAsState()
    // Dates are compared by millisecond value; when the flow holds null or an item without a
    // dateItem, the left side is null and no panel is selected.
    val isSelected = lanePlaylistItem?.dateItem?.dateInMillis == date.dateInMillis
    val shape = RoundedCornerShape(4.dp)
    // A selected panel gets a magenta fill, a W800 font weight and a transparent keyboard focus
    // border, so only the fill marks it.
    Box(
        modifier = Modifier
            .width(getCalendarPanelWidth())
            .fillMaxHeight()
            .background(
                color = colorResource(id = if (isSelected) R.color.magenta else R.color.dark_blue_13),
                shape = shape
            )
            .addFocusSettings(
                screenReaderText = date.dateText,
                focusProperties = CustomFocusProperties(focusRequester = requester),
                borderProperties = CustomFocusBorderProperties(
                    borderShape = shape,
                    keyboardBorderWidth = 1.0.dp,
                    keyboardBorderColor = if (isSelected) Color.Transparent else colorResource(R.color.gray_5),
                )
            )
            .clickable {
                // Only reports the date; the panel never writes to the flow, so it stays
                // unselected until the caller updates currentActiveItem.
                onClick(date.dateInMillis)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.Center),
            text = date.dateText,
            fontSize = 18.sp,
            lineHeight = 26.sp,
            textAlign = TextAlign.Center,
            fontWeight = if (isSelected) FontWeight.W800 else FontWeight.Normal,
            fontFamily = fonts,
            color = Color.White
        )
    }
}

/**
 * Shows nothing while the date list is empty; the parent navigation item, requesters, row and
 * effects exist only once the flow delivers at least one date.
 */
@Composable
fun CalendarScreen(
    dateItems: MutableStateFlow<List<ProgramElementDataDate>>,
    focusHelper: FocusHelper,
    currentActiveItem: MutableStateFlow<ProgramElementData?>,
    onClick: (dateInMillis: Long) -> Unit,
    checkPendingKeyboardRequest: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val contextLocal = LocalContext.current
    val manager = LocalFocusManager.current
    val lazyListState = rememberLazyListState()
    // Subscribes to the active item so the screen recomposes when it changes
    currentActiveItem.collectAsState().value
    val dateItemsList by dateItems.collectAsState()
    dateItemsList.takeIf { it.isNotEmpty() }?.let { dateList ->
        val parentNavigationItem = remember {
            // This remember has no key, so the helper is asked for the parent item once while this
            // branch stays in composition, not on each recomposition.
            focusHelper.attachAndGetParentNavigationItem(CommonNavigationItem(false, false, 0))
        }
        // These are created again whenever the list size changes, so the index lookups below
        // stay within the list.
        val focusRequesters = remember(dateList.size) { List(dateList.size) { FocusRequester() } }
        // Snapping to SnapPosition.Start makes a fling settle with a panel lined up at the row's
        // start.
        val scrollBehavior: FlingBehavior =
            rememberSnapFlingBehavior(lazyListState, SnapPosition.Start)
        LazyRow(
            modifier = Modifier
                .height(dimensionResource(R.dimen.calendar_panel_height))
                .fillMaxWidth()
                .disableScreenReader(
                    screenReaderText = stringResource(R.string.screen_reader_calendar_program)
                )
                .addFocusSettings(
                    focusProperties = CustomFocusProperties(
                        parentNavigationItem,
                        onFocusChanged = { state ->
                            invokeOnFocus(state) {
                                // With TalkBack on, focus entering the row does not scroll it;
                                // otherwise the row is scrolled through the list state and the
                                // per-date requesters.
                                if (!contextLocal.isTalkBackEnabled()) {
                                    scrollToFirstVisibleItem(lazyListState, focusRequesters)
                                }
                            }
                        }
                    ),
                    keyActions = getLaneKeyActions(coroutineScope, lazyListState, manager, focusRequesters).toMutableList().apply {
                        // The lane key actions come first, and the reset actions are appended
                        // after them in the same list.
                        addAll(getKeyActionsResetList(coroutineScope, contextLocal, lazyListState))
                    }
                ),
            state = lazyListState,
            contentPadding = PaddingValues(
                start = dimensionResource(R.dimen.page_padding_horizontal),
                end = getLanePaddingEnd(),
            ),
            verticalAlignment = Alignment.CenterVertically,
            flingBehavior = scrollBehavior,
        ) {
            // Each item pairs dateList[index] with focusRequesters[index]; both have the same size
            // because the requesters are keyed on dateList.size.
            items(dateList.size) { index ->
                val dateItem = dateList[index]
                val requester = focusRequesters[index]
                CalendarPanelComponent(
                    onClick = { dateInMillis -> onClick(dateInMillis) },
                    date = dateItem,
                    flow = currentActiveItem,
                    requester = requester,
                )
                // The spacer sits inside each item, so it also follows the last panel;
                // getLanePaddingEnd counts one spacer width for this reason.
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.calendar_panel_spacer)))
            }
        }
        // Keyed on the current active item, so the effect restarts whenever the flow emits a
        // different value and scrolls the row to the matching date.
        LaunchedEffect(currentActiveItem.collectAsState().value) {
            val selectedDateItem = dateList.firstOrNull {
                currentActiveItem.value?.dateItem?.dateInMillis == it.dateInMillis
            }
            // Example: with five dates and the active date at index 3, the row scrolls to index 3;
            // if no date matches, including a null active item, it scrolls to index 2.
            val selectedDateIndex = if (selectedDateItem != null) {
                dateList.indexOf(selectedDateItem)
            } else {
                2
            }
            // The scroll runs in the screen's remembered scope, not the effect's own, so a restart
            // of the effect does not cancel a scroll already under way.
            coroutineScope.launch {
                lazyListState.animateScrollToItem(index = selectedDateIndex)
            }
        }
        // Keyed on Unit, so checkPendingKeyboardRequest runs when this branch first enters
        // composition with a non-empty list, and again only if the list empties and fills once
        // more.
        LaunchedEffect(Unit) {
            checkPendingKeyboardRequest()
        }
    }
}

/**
 * The width is a fixed share of the screen width: a 400 dp phone gives 400 × 0.3487 ≈ 139.5 dp,
 * and a 1000 dp tablet gives 1000 × 0.1063 = 106.3 dp.
 */
@Composable
private fun getCalendarPanelWidth(): Dp {
    val isTablet = LocalContext.current.isTablet()
    val day = LocalConfiguration.current.screenWidthDp * (if (isTablet) 0.1063 else 0.3487)
    return day.toFloat().dp
}

/**
 * Computes the screen width minus the start padding, one panel and one spacer, which leaves room
 * after the last panel for it to reach the row's start. Example: a 400 dp screen with 16 dp
 * padding, a 139.5 dp panel and an 8 dp spacer gives 236.5 dp.
 */
@Composable
private fun getLanePaddingEnd(): Dp {
    val screenWithDP = LocalConfiguration.current.screenWidthDp.dp
    val dateWidth = getCalendarPanelWidth()
    val dateBlockStart =
        dimensionResource(R.dimen.calendar_panel_spacer) + (dimensionResource(R.dimen.page_padding_horizontal) + dateWidth)
    val paddingRest = screenWithDP - dateBlockStart
    // Clamped at zero when the panel and paddings exceed the screen width, so the end padding
    // never goes negative.
    return if (paddingRest >= 0.dp) paddingRest else 0.dp
}
