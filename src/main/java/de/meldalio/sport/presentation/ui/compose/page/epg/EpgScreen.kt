/*
 * Renders a horizontally scrolling lane of event panels from a content group, closed by one panel
 * that opens the program view. The EpgScreen taking a FocusHelper registers a navigation item for
 * the group's position, delegates to the second EpgScreen, and starts team data loading when the
 * group carries a non-blank target. The second EpgScreen reads events and a lazy-loading flag from
 * state flows on the group element. While loading it shows the EpgLazyScreen placeholder;
 * otherwise it builds a LazyRow whose panels each own one FocusRequester from a shared list. Left
 * and right key actions and a computed end padding let keyboard navigation and snapping walk that
 * list up to the last panel.
 */
package de.meldalio.sport.presentation.ui.compose.page.epg

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.meldalio.sport.R
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.data.entities.extension.nested.isEpgEnabled
import de.meldalio.sport.data.entities.extension.nested.event.EventState
import de.meldalio.sport.data.entities.extension.nested.event.getEventState
import de.meldalio.sport.data.entities.extension.nested.event.getPostponedDate
import de.meldalio.sport.data.entities.extension.nested.event.getScheduledStartEpgComponent
import de.meldalio.sport.data.entities.extension.nested.event.getUtcTimeStamp
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.INavigation
import de.meldalio.sport.data.entities.keyboardnavigation.KeyInputItem
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.TargetType
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.page.groupelements.EpgData
import de.meldalio.sport.data.entities.page.groupelements.EpgGroupElement
import de.meldalio.sport.data.entities.page.groupelements.TeaserGridGroupElement
import de.meldalio.sport.domain.action.IAction
import de.meldalio.sport.domain.action.TargetClicked
import de.meldalio.sport.presentation.ui.accessibility.onListScroll
import de.meldalio.sport.presentation.ui.accessibility.scrollToFirstVisibleItem
import de.meldalio.sport.presentation.ui.accessibility.getScreenReaderEpgText
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.openProgram
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.disableScreenReader
import de.meldalio.sport.presentation.ui.compose.invokeOnFocus
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgBadgeComponent
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgHeaderComponent
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgIconComponent
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgTextComponent

import kotlinx.coroutines.CoroutineScope

/****************************************EpgLazyScreen****************************************/

@Composable
fun EpgLazyScreen(epgRefreshAction: () -> Unit) {
    // Draws empty boxes with the same size and colour as real event panels, so the lane keeps its
    // height while data is loading.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.page_padding_horizontal),
                top = 0.dp,
                end = 0.dp,
                bottom = 25.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Ten boxes are drawn, each followed by a 10dp spacer; the count does not depend on any
        // data.
        var index = 0
        while (index < 10) {
            Box(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.epg_item_width))
                    .height(dimensionResource(R.dimen.epg_item_height))
                    .background(colorResource(id = R.color.dark_blue_3))
            )

            Spacer(modifier = Modifier.width(10.dp))

            index++
        }
    }

    Spacer(modifier = Modifier.height(15.dp))

    // This runs once each time the placeholder enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // When reached through the FocusHelper overload of EpgScreen, this is a remembered no-op
        // lambda, so nothing is refreshed.
        epgRefreshAction()
    }
}


/****************************************EpgPanelComponent****************************************/

@Composable
private fun EpgPanelComponent(
    event: NestedEvent<*>,
    onItemClick: (IAction) -> Unit,
    requester: FocusRequester
) {
    // True while this panel or a descendant holds focus; the click handler reads it to fill
    // fromKeyboardNavigation.
    var isFocused by remember { mutableStateOf(false) }

    val epgPanelWidth = dimensionResource(R.dimen.epg_item_width)
    val epgPanelHeight = dimensionResource(R.dimen.epg_item_height)

    // Read here because getScheduledStartEpgComponent needs a Context to build the header's start
    // value.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .width(epgPanelWidth)
            .height(epgPanelHeight)
            .background(colorResource(R.color.dark_blue_3))
            .addFocusSettings(
                screenReaderText = event.getScreenReaderEpgText(),
                focusProperties = CustomFocusProperties(
                    focusRequester = requester,
                    onFocusChanged = { focusState ->
                        isFocused = focusState.isFocused || focusState.hasFocus
                    }
                ),
                borderProperties = CustomFocusBorderProperties()
            )
            .clickable {
                // A null target is sent as an empty string, and isPreEvent is true only in
                // EventState.PRE.
                onItemClick(
                    TargetClicked(
                        target = event.target.orEmpty(),
                        targetType = TargetType.getTargetTypeFromString(event.targetType),
                        isPreEvent = event.getEventState() == EventState.PRE,
                        fromKeyboardNavigation = isFocused,
                        scheduledStartWithOutKickOff = event.getUtcTimeStamp()
                    )
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        EpgHeaderComponent(
            event.getScheduledStartEpgComponent(context),
            event.getPostponedDate(), event.getEventState()
        )
        // Badge and icon are stacked in one Box aligned top-start, so the icon, drawn later, sits
        // over the badge where they overlap; the badge also receives this BoxScope.
        Box(contentAlignment = Alignment.TopStart) {
            EpgBadgeComponent(
                event, this
            )
            EpgIconComponent(event)
        }

        EpgTextComponent(event)
    }
}

/**
 * Final lane panel that has no event behind it; clicking it calls openProgram on the main
 * activity. It uses the last requester of the shared list, so focus can reach it through the same
 * list as the event panels.
 */
@Composable
private fun EpgProgramComponent(
    requester: FocusRequester
) {

    // Looked up once per composition and captured by the click lambda below.
    val mainActivity = LocalContext.current.getMainActivity()
    val epgPanelWidth = dimensionResource(R.dimen.epg_item_width)
    val epgPanelHeight = dimensionResource(R.dimen.epg_item_height)

    Column(
        modifier = Modifier
            .width(epgPanelWidth)
            .height(epgPanelHeight)
            .background(colorResource(R.color.dark_blue_3))
            .addFocusSettings(
                focusProperties = CustomFocusProperties(focusRequester = requester),
                borderProperties = CustomFocusBorderProperties()
            )
            .clickable {
                mainActivity.openProgram()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_menu_calendar_selected),
            contentDescription = "",
            modifier = Modifier.size(48.dp),
            tint = Color.White
        )

        // Limited to one line so the label cannot grow past the fixed panel height.
        Text(
            text = stringResource(R.string.to_program), color = Color.White,
            fontSize = 16.sp,
            fontFamily = fonts,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
            maxLines = 1,
        )
    }
}

/****************************************EpgScreen****************************************/

@Composable
fun EpgScreen(
    content: ContentGroup,
    focusHelper: FocusHelper,
    onItemClick: (IAction) -> Unit,
    loadTeamPageEpg: (String) -> Unit
) {
    // remember has no key, so the item is attached to the FocusHelper once each time this screen
    // enters composition; a later change to content.position is not picked up.
    val item = remember {
        focusHelper.attachAndGetParentNavigationItem(
            CommonNavigationItem(
                layoutPosition = content.position
            )
        )
    }

    // Delegates with a remembered no-op lazy-load callback and no extra key actions, so only the
    // left and right actions apply.
    EpgScreen(
        content = content,
        item = item,
        onItemClick = onItemClick,
        onLoadLazyData = remember { {} },
        keyActions = emptyList()
    )

    // The as? cast yields null when the group has no element or its data is not EpgData, which the
    // check below treats like a blank target.
    val teamEpgData = content.groupElement?.data as? EpgData
    // loadTeamPageEpg is called once per non-blank target, not on every recomposition.
    // A null or blank target skips loading.
    if (!teamEpgData?.target.isNullOrBlank()) {
        LaunchedEffect(teamEpgData?.target) {
            // orEmpty only satisfies the String parameter; the surrounding check already ensures a
            // non-blank value here.
            loadTeamPageEpg(teamEpgData?.target.orEmpty())
        }
    }

}

@Composable
fun EpgScreen(
    content: ContentGroup,
    item: INavigation?,
    onItemClick: (IAction) -> Unit,
    onLoadLazyData : () -> Unit,
    keyActions: List<KeyInputItem>
) {

    // Both locals are rebuilt on every composition and default to no placeholder and an empty lane
    // when the element matches neither branch.
    var lazyLoading = false
    var eventsList: List<NestedEvent<*>> = emptyList()
    val groupElement = content.groupElement

    // A teaser grid with EPG enabled supplies both events and a lazy-loading flag; an
    // EpgGroupElement supplies only events, so lazyLoading stays false for it. A teaser grid
    // without EPG enabled falls into the else branch, fails the EpgGroupElement cast and renders
    // nothing.
    if (groupElement is TeaserGridGroupElement && groupElement.isEpgEnabled()) {
        groupElement.data?.epg?.let {
            // collectAsState subscribes to each flow, so an update to either value recomposes this
            // screen.
            eventsList = it.epgs.collectAsState().value
            lazyLoading = it.lazyLoading.collectAsState().value
        }
    } else (content.groupElement as? EpgGroupElement)?.data?.let {
        eventsList = it.epgs.collectAsState().value
    }

    // Loading wins over data: the placeholder shows even if events are present, and an empty list
    // that is not loading renders nothing at all.
    if(lazyLoading){
        EpgLazyScreen(onLoadLazyData)
    }
    else if (eventsList.isNotEmpty()) {
        val scroller = rememberCoroutineScope()
        val focusManager = LocalFocusManager.current
        val listState = rememberLazyListState()
        // one requester per event plus one for the trailing program panel
        val epgRequesters = remember(eventsList) { List(eventsList.size.plus(1)) { FocusRequester() } }
        val epgSpacer = dimensionResource(R.dimen.epg_lane_panel_spacer)

        // The top gap is 40dp on tablets and 10dp otherwise.
        Spacer(modifier = Modifier.height(if (LocalContext.current.isTablet()) 40.dp else 10.dp))

        // Flings snap items to the start edge; getEpgPaddingEnd pads the end so the last panel can
        // also reach that edge.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 25.dp)
                .disableScreenReader(screenReaderText = "E P G")
                .addFocusSettings(
                    keyActions = getEpgKeyActions(scroller, listState, focusManager, epgRequesters, keyActions),
                    focusProperties = CustomFocusProperties(
                        focusItem = item,
                        onFocusChanged = { focusState ->
                            invokeOnFocus(focusState) {
                                // Runs through invokeOnFocus when the row's focus changes, using
                                // the same list state and requesters as the key actions.
                                scrollToFirstVisibleItem(listState, epgRequesters)
                            }
                        }
                    )
                ),
            state = listState,
            contentPadding = PaddingValues(
                start = dimensionResource(id = R.dimen.page_padding_horizontal),
                top = 0.dp,
                end = getEpgPaddingEnd(),
                bottom = 0.dp
            ),
            reverseLayout = false,
            verticalAlignment = Alignment.CenterVertically,
            flingBehavior = rememberSnapFlingBehavior(listState, SnapPosition.Start)
        ) {
            // Panel i uses requester i, and its spacer lives in the same lazy item, so both scroll
            // as one unit.
            items(eventsList.size) {
                EpgPanelComponent(eventsList[it], onItemClick, epgRequesters[it])

                Spacer(modifier = Modifier.width(epgSpacer))
            }

            item {
                // Always closes the lane and takes the extra requester at index eventsList.size.
                EpgProgramComponent(epgRequesters.last())

                Spacer(modifier = Modifier.width(epgSpacer))
            }
        }

    }
}

/**
 * Builds the lane's key list: left and right arrows both call onListScroll with the shared scope,
 * list state, focus manager and requesters, differing only in direction, and the caller's actions
 * are appended after them.
 */
private fun getEpgKeyActions(
    scroller: CoroutineScope,
    listState: LazyListState,
    focusManager: FocusManager,
    epgRequesters: List<FocusRequester>,
    keyActions: List<KeyInputItem>
) = buildList {
    addAll(
        listOf(
            KeyInputItem(
                key = Key.DirectionLeft,
                action = {
                    onListScroll(
                        scope = scroller,
                        scrollState = listState,
                        focusManager = focusManager,
                        focusRequesters = epgRequesters,
                        right = false
                    )
                }
            ),
            KeyInputItem(
                key = Key.DirectionRight,
                action = {
                    onListScroll(
                        scope = scroller,
                        scrollState = listState,
                        focusManager = focusManager,
                        focusRequesters = epgRequesters,
                        right = true
                    )
                }
            )
        )
    )
    addAll(keyActions)
}

/**
 * End padding equals the screen width minus the start padding, one item width and one spacer,
 * clamped at zero. Example: a 400dp screen with 16dp padding, 200dp items and a 10dp spacer gives
 * 400 − 226 = 174dp, enough for the last item and its spacer to scroll to the start edge; a 200dp
 * screen gives a negative value and so 0dp.
 */
@Composable
private fun getEpgPaddingEnd(): Dp {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val epgPaddingStart = screenWidth - (dimensionResource(R.dimen.page_padding_horizontal) + dimensionResource(R.dimen.epg_item_width) + dimensionResource(R.dimen.epg_lane_panel_spacer))

    // The clamp matters because PaddingValues rejects negative padding.
    return if(epgPaddingStart >= 0.dp)
        epgPaddingStart
    else
        0.dp
}
