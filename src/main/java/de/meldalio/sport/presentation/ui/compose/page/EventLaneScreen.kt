/*
 * Renders horizontal lanes of event or video panels, each under an optional headline. Several
 * public `EventLaneScreen` overloads adapt different inputs (related events, program time slots,
 * plain event lists and content groups with lazy loading) and pass them to one private
 * `EventLaneScreen`, which lays out the headline and a snapping `LazyRow`. The overloads that take
 * a `FocusHelper` attach a `CommonNavigationItem` for the lane's position and pass it down as the
 * parent navigation item, which the row's focus settings and key actions use. The row works out a
 * zoom factor for each panel from the scroll position, and it scrolls back to the first item
 * whenever the headline or event list changes. A content group that is still loading shows a
 * placeholder row, which requests its data through an effect.
 */
package de.meldalio.sport.presentation.ui.compose.page

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import coil.compose.AsyncImage
import de.meldalio.sport.R
import de.meldalio.sport.isTablet
import de.meldalio.sport.isTalkBackEnabled
import de.meldalio.sport.data.entities.extension.nested.event.setHasTitleLogo
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem
import de.meldalio.sport.data.entities.nested.IEvent
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.page.groupelements.EventLaneElementData
import de.meldalio.sport.data.entities.page.groupelements.EventVideosGroupElement
import de.meldalio.sport.data.entities.page.groupelements.ProgramElementDataTimeSlots
import de.meldalio.sport.data.entities.page.groupelements.Video
import de.meldalio.sport.domain.action.IAction
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper
import de.meldalio.sport.presentation.ui.accessibility.getKeyActionsResetList
import de.meldalio.sport.presentation.ui.accessibility.getLaneKeyActions
import de.meldalio.sport.presentation.ui.accessibility.scrollToFirstVisibleItem
import de.meldalio.sport.presentation.ui.accessibility.screenReaderGetRelatedEventTitle
import de.meldalio.sport.presentation.ui.accessibility.screenReaderManipulateLeagueName
import de.meldalio.sport.presentation.ui.accessibility.screenReaderManipulateProgramTime
import de.meldalio.sport.presentation.ui.compose.VerticalSpace
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.disableScreenReader
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.compose.invokeOnFocus
import de.meldalio.sport.presentation.ui.compose.page.panel.PanelComponent
import de.meldalio.sport.presentation.ui.compose.page.panel.getEventLanePanelWidth
import de.meldalio.sport.presentation.ui.compose.page.panel.component.EventLaneLiveBadgeComponent
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

/**
 * Related-video lane: no headline and position -1, so it never counts as the first lane. Without a
 * parent navigation item, a fallback `CommonNavigationItem` with layoutPosition -1 is used instead
 * of one attached to a `FocusHelper`.
 */
@Composable
fun EventLaneScreen(
    events: List<IEvent>,
    parentNavigationItem: INavigationItem? = null,
    onItemClicked: (action: IAction) -> Unit,
) {
    EventLaneScreen(
        type = EventLaneType.RelatedVideoLane,
        headline = "",
        headlineLogo = "",
        position = -1,
        listOfEvents = events,
        parentNavigationItem = parentNavigationItem ?: remember {
            // Wrapped in remember so the fallback item stays the same instance across
            // recompositions rather than being rebuilt each time.
            CommonNavigationItem(
                layoutPosition = -1
            )
        },
        onItemClicked = onItemClicked
    )
}

/**
 * Program lane for one time slot: the slot's time becomes the headline, and the live flag is
 * carried in the lane type so the headline can show the live badge.
 */
@Composable
fun EventLaneScreen(
    timeSlot: ProgramElementDataTimeSlots,
    focusHelper: FocusHelper,
    position: Int,
    onItemClicked: (action: IAction) -> Unit,
) {
    // An empty slot renders nothing and attaches no navigation item.
    timeSlot.events.takeIf { it.isNotEmpty() }?.let { eventList ->
        //attach navigation item to focus helper
        val parentNavigationItem: INavigationItem = remember {
            // remember has no keys, so the item is attached once per composition instance; a later
            // change of position keeps the layoutPosition captured here.
            focusHelper.attachAndGetParentNavigationItem(
                CommonNavigationItem(
                    layoutPosition = position
                )
            )
        }
        EventLaneScreen(
            type = EventLaneType.Program(isLive = timeSlot.isLive),
            headline = timeSlot.time,
            headlineLogo = "",
            position = position,
            listOfEvents = eventList,
            parentNavigationItem = parentNavigationItem,
            onItemClicked = onItemClicked
        )
    }
}

/**
 * Lane for a plain event list with a fixed headline string; it uses the same Page layout as
 * content groups.
 */
@Composable
fun EventLaneScreen(
    events: List<IEvent>,
    focusHelper: FocusHelper,
    position: Int,
    onItemClicked: (action: IAction) -> Unit,
) {
    // An empty list renders nothing and attaches no navigation item.
    if (events.isNotEmpty()) {
        //attach navigation item to focus helper
        val parentNavigationItem: INavigationItem = remember {
            focusHelper.attachAndGetParentNavigationItem(
                CommonNavigationItem(
                    layoutPosition = position
                )
            )
        }
        EventLaneScreen(
            type = EventLaneType.Page,
            headline = "Sportdigital Fussball",
            headlineLogo = "",
            position = position,
            listOfEvents = events,
            parentNavigationItem = parentNavigationItem,
            onItemClicked = onItemClicked
        )
    }
}

/**
 * Lane for a content group: a placeholder while it lazy-loads, then events if there are any, else
 * videos, else nothing, in which case its navigation item is detached again.
 */
@Composable
fun EventLaneScreen(
    content: ContentGroup,
    focusHelper: FocusHelper,
    onItemClicked: (action: IAction) -> Unit,
    lazyLoadingAction: (String, Int) -> Unit,
) {
    // The lazyLoading flag is collected as state, so switching it to false recomposes into the
    // real lane. The load action receives the group's data URL, or an empty string if there is
    // none, together with the position.
    if (content.lazyLoading.collectAsState().value) {
        EventLaneLazyLoadingRowComponent { lazyLoadingAction(content.groupElement?.dataUrl.orEmpty(), content.position) }
    } else {
        // `showed` is a plain local, reset on every recomposition; it records whether the events
        // or videos branch drew a lane in this pass.
        var showed = false
        // Events are collected as state, so new emissions recompose the lane. Each event is marked
        // with whether the group has a non-blank title logo before the empty check, and an empty
        // list is turned into null.
        val events: List<NestedEvent<*>>? =
            (content.groupElement?.data as? EventLaneElementData)?.events?.collectAsState()?.value
                ?.onEach {
                    it.setHasTitleLogo(content.titleLogo.isNotBlank())
                }
                ?.takeIf { it.isNotEmpty() }

        //attach navigation item to focus helper
        val parentNavigationItem: INavigationItem = remember(events != null) {
            // Keyed on events != null, so the attach runs again when events switch between present
            // and absent. It runs even when no lane is drawn; that case is handled by the detach
            // below.
            focusHelper.attachAndGetParentNavigationItem(
                CommonNavigationItem(
                    layoutPosition = content.position
                )
            )
        }

        // Events take precedence: when they are shown, the videos branch is skipped.
        events?.let { container ->
            EventLaneScreen(
                type = EventLaneType.Page,
                headline = content.title,
                headlineLogo = content.titleLogo,
                position = content.position,
                listOfEvents = container,
                parentNavigationItem = parentNavigationItem,
                onItemClicked = onItemClicked
            )
            showed = true
        }

        if (!showed) {
            // Videos are read only when no events were shown and only when the group element is an
            // `EventVideosGroupElement`; an empty video list counts as absent.
            val videos: List<Video>? =
                (content.groupElement as? EventVideosGroupElement)?.data?.videos?.takeIf { it.isNotEmpty() }

            videos?.let { container ->
                EventLaneScreen(
                    type = EventLaneType.Video,
                    headline = content.groupElement?.title.orEmpty(),
                    headlineLogo = "",
                    position = content.position,
                    listOfEvents = container,
                    parentNavigationItem = parentNavigationItem,
                    onItemClicked = onItemClicked
                )
                showed = true
            }
        }

        // Neither events nor videos were drawn, so the navigation item for this position is
        // removed from the focus helper. This check runs on every recomposition in that state.
        if (!showed) {
            focusHelper.detachNavigationItem(content.position)
        }
    }
}

/**
 * Shared layout for every lane: optional top space, the headline, the panel row, then bottom space
 * that depends on lane type and position.
 */
@Composable
private fun EventLaneScreen(
    type: EventLaneType,
    headline: String,
    headlineLogo: String?,
    parentNavigationItem: INavigationItem,
    listOfEvents: List<IEvent> = emptyList(),
    position: Int,
    onItemClicked: (action: IAction) -> Unit,
) {
    // Position 0 counts as the first lane for every type except related videos. The first lane
    // gets 30dp above and 20dp below; other non-related lanes get the `event_lane_spacer`
    // dimension below; related lanes get no bottom space.
    val isFirstEventLane: Boolean = position == 0 && type != EventLaneType.RelatedVideoLane
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .disableScreenReader()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .disableScreenReader(),
            content = {
                if (isFirstEventLane) {
                    VerticalSpace(dp = 30.dp)
                }
                EventLaneHeadlineComponent(
                    eventLaneType = type,
                    headline = headline,
                    headlineLogo = headlineLogo
                )
                VerticalSpace(dp = 20.dp)

                EventLanePanelRowComponent(
                    type = type,
                    listOfEvents = listOfEvents,
                    headline = headline,
                    parentNavigationItem = parentNavigationItem,
                    onItemClicked = onItemClicked
                )

                if (isFirstEventLane) {
                    VerticalSpace(dp = 20.dp)
                } else if (type != EventLaneType.RelatedVideoLane) {
                    VerticalSpace(dp = dimensionResource(id = R.dimen.event_lane_spacer))
                }
            }
        )
    }
}

/**
 * Draws nothing at all, not even the live badge or the logo, when the headline is blank.
 */
@Composable
private fun EventLaneHeadlineComponent(
    eventLaneType: EventLaneType,
    headline: String?,
    headlineLogo: String?,
) {
    // Null headline and logo are treated like empty strings, so the blank checks below also cover
    // null.
    val titleText = headline ?: ""
    val titleLogo = headlineLogo ?: ""
    if (titleText.isNotBlank()) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.page_padding_horizontal))
                .disableScreenReader(applyClearAndSetSemantics = true),
            content = {
                when (eventLaneType) {
                    is EventLaneType.Program -> {
                        // Only program lanes that are live get the badge and a 10dp gap before the
                        // title.
                        if (eventLaneType.isLive) {
                            EventLaneLiveBadgeComponent()
                            Spacer(modifier = Modifier.width(10.dp))
                        }
                    }

                    is EventLaneType.Page -> {
                        // Only Page lanes show a logo, and only when its URL is non-blank. The
                        // image has no content description; the row's semantics are cleared
                        // anyway.
                        if (titleLogo.isNotBlank()) {
                            AsyncImage(
                                model = titleLogo,
                                alignment = Alignment.CenterStart,
                                contentDescription = null,
                                modifier = Modifier
                                    .width(60.dp)
                                    .height(40.dp)
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                        }
                    }

                    else -> {}
                }
                Text(
                    text = titleText,
                    fontFamily = fonts,
                    fontWeight = FontWeight.Bold,
                    fontSize = 22.sp,
                    lineHeight = 32.sp,
                    color = Color.White,
                    textAlign = TextAlign.Start
                )
            }
        )
    }
}

// Space at the end of the lane so that the last panel can still be scrolled to the start position
@Composable
private fun getLanePaddingEnd(): Dp {
    // Worked example: a 400dp screen, 16dp page padding and a 300dp panel give paddingStart = 16 +
    // 303 = 319dp. The 1.01 factor matches the largest panel zoom used in the row. With an 8dp
    // panel spacer the end padding is 400 - 327 = 73dp.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val paddingStart = dimensionResource(id = R.dimen.page_padding_horizontal) + getEventLanePanelWidth() * 1.01f
    val initialPadding =
        screenWidth - (dimensionResource(id = R.dimen.event_lane_panel_spacer) + paddingStart)

    // On screens narrower than one padded panel the value would be negative, so it is clamped to
    // 0dp.
    return initialPadding.takeIf { it >= 0.dp } ?: 0.dp
}

/**
 * Horizontal, snapping row of panels that wires focus, keyboard actions and a screen-reader
 * summary onto the whole lane.
 */
@Composable
private fun EventLanePanelRowComponent(
    type: EventLaneType,
    listOfEvents: List<IEvent> = emptyList(),
    headline: String,
    parentNavigationItem: INavigationItem,
    onItemClicked: (action: IAction) -> Unit,
) {
    val composeScope: CoroutineScope = rememberCoroutineScope()
    val context: Context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val listState: LazyListState = rememberLazyListState()
    // A fresh list of `FocusRequester`s, one per event, is built on every recomposition. Its
    // indices line up with the panels, and the same list goes to the key actions and to the focus
    // scroll.
    val requests = List(listOfEvents.size) { FocusRequester() }
    val focusSpacerWidth: Dp = dimensionResource(id = R.dimen.event_lane_panel_spacer)
    // Related-video lanes use a fixed 16dp start padding; all other lanes use the page padding.
    val horizontalPadding: Dp =
        if (type == EventLaneType.RelatedVideoLane) 16.dp else dimensionResource(id = R.dimen.page_padding_horizontal)
    val lanePaddingEnd: Dp = getLanePaddingEnd()

    // Runs on first composition and whenever the headline or event list changes, so the row starts
    // again at the first panel when the lane content changes.
    LaunchedEffect(headline, listOfEvents) {
        listState.scrollToItem(0)
    }
    // Snapping to `SnapPosition.Start` makes a fling stop with a panel aligned to the content
    // start; the end padding lets the last panel reach that spot too.
    val snapFlingBehavior: FlingBehavior = rememberSnapFlingBehavior(listState, SnapPosition.Start)

    LazyRow(
        contentPadding = PaddingValues(start = horizontalPadding, end = lanePaddingEnd),
        state = listState,
        verticalAlignment = Alignment.CenterVertically,
        flingBehavior = snapFlingBehavior,
        modifier = Modifier
            .heightIn(dimensionResource(id = R.dimen.event_lane_panel_height))
            .fillMaxWidth()
            .disableScreenReader(
                screenReaderText = when (type) {
                    // The lane's screen-reader text is chosen by type. Related lanes use the first
                    // event's related title, program lanes use the program-time text with the live
                    // flag, and all others use the league-name text. A null result becomes an
                    // empty string.
                    EventLaneType.RelatedVideoLane -> listOfEvents.firstOrNull()
                        ?.screenReaderGetRelatedEventTitle()
                    is EventLaneType.Program -> headline.screenReaderManipulateProgramTime(
                        isLive = type.isLive
                    )

                    else -> headline.screenReaderManipulateLeagueName()
                } ?: ""
            )
            .addFocusSettings(
                keyActions = getLaneKeyActions(
                    scope = composeScope,
                    scrollState = listState, focusManager = focusManager, focusRequesters = requests
                ).toMutableList().apply { addAll(getKeyActionsResetList(composeScope, context, listState)) },
                focusProperties = CustomFocusProperties(
                    focusItem = parentNavigationItem,
                    onFocusChanged = {
                        invokeOnFocus(it) {
                            // When the lane gains focus and TalkBack is off,
                            // `scrollToFirstVisibleItem` is called with the row state and the
                            // focus requesters; with TalkBack on, focus is left where it is.
                            if (!context.isTalkBackEnabled()) {
                                scrollToFirstVisibleItem(listState, requests)
                            }
                        }
                    }
                ),
                debugTag = "Test"
            )
    ) {
        // Each item is one panel followed by a spacer, so item indices match the indices of both
        // the events and the focus requesters.
        items(count = listOfEvents.size) { index ->
            val currentZoom: Float by remember {
                // derivedStateOf reads the list's layout info, so the zoom is recomputed as the
                // row scrolls, and readers are only invalidated when the resulting value changes.
                derivedStateOf {
                    val visibleItemInfo = listState.layoutInfo.visibleItemsInfo
                        .firstOrNull { it.index == index }
                    // An item that is not in the visible layout info keeps a neutral zoom of 1.
                    if (visibleItemInfo == null) {
                        1f
                    } else {
                        // On tablets only the first visible item is enlarged to 1.01; all other
                        // visible items shrink to 0.99.
                        if (context.isTablet()) {
                            if (index == listState.firstVisibleItemIndex) 1.01f else 0.99f
                        } else {
                            val activeItemCenterPx =
                                listState.layoutInfo.viewportEndOffset / 2
                            val itemCenter =
                                visibleItemInfo.offset + (visibleItemInfo.size / 2)
                            val distanceFromActiveItem = activeItemCenterPx - itemCenter
                            // Zoom falls off with distance from the viewport centre. Example: with
                            // viewportEndOffset 1000px the centre is 500. An item at offset 300
                            // with size 400 is centred there, giving 1 and then 1.01. An item at
                            // offset 800 has its centre at 1000, giving 1 - 500/500 = 0 and then
                            // 0.99. Items farther out go negative and are clamped to 0.
                            val currentZoom = 1f - abs(distanceFromActiveItem.toFloat()) /
                                    (listState.layoutInfo.viewportEndOffset / 2f)
                            // offset center therefore -0.01 + 0.01
                            lerp(0.99f, 1.01f, currentZoom.coerceIn(0f, 1f))
                        }
                    }
                }
            }

            // Each panel gets the lane type, its computed zoom, its event and the `FocusRequester`
            // at the same index.
            PanelComponent(
                type,
                currentZoom,
                listOfEvents[index],
                requests[index],
                onItemClicked,
            )
            // The gap follows every panel, including the last; its width is the same
            // `event_lane_panel_spacer` that `getLanePaddingEnd` subtracts.
            Spacer(modifier = Modifier.width(focusSpacerWidth))
        }
    }
}

/**
 * Placeholder shown while a content group loads: a title-sized bar and six panel-sized boxes in
 * the lane colours. While it is in the composition, it triggers the load callback.
 */
@Composable
private fun EventLaneLazyLoadingRowComponent(
    loadLazyContent: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.page_padding_horizontal)
            )
            .disableScreenReader(applyClearAndSetSemantics = true),
        content = {
            Spacer(
                modifier = Modifier
                    .width(150.dp)
                    .height(32.dp)
                    .background(colorResource(id = R.color.dark_blue_3))
            )
            Spacer(modifier = Modifier.height(20.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth(),
                content = {
                    repeat(6) {
                        // The placeholder boxes use the real panel width and height, so the layout
                        // keeps the same size when the loaded lane replaces it.
                        Box(
                            modifier = Modifier
                                .width(getEventLanePanelWidth())
                                .height(dimensionResource(id = R.dimen.event_lane_panel_height))
                                .background(colorResource(id = R.color.dark_blue_3))
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.event_lane_panel_spacer)))
                    }
                }
            )
            Spacer(modifier = Modifier.height(40.dp))
        }
    )
    // This runs in an effect, so the load request fires once while the placeholder stays in the
    // composition.
    LaunchedEffect(Unit) {
        loadLazyContent()
    }
}
