/*
 * Renders a titled horizontal lane of favorite team or competition logos that works with keyboard
 * focus and screen readers. FavoriteLaneScreen reads the content group's element list and creates
 * one FocusRequester per element. It then lays out a snapping LazyRow of FavoriteLaneItemComponent
 * panels. A panel click is first tracked through TealiumTracker and then passed up as a
 * FavoriteLaneClicked action. The row's key actions, its focus callback and the panels all share
 * the same list state and requester list, so focus moves are matched to items by index.
 * getLanePaddingEnd sizes the row's trailing padding from the screen width.
 */
package de.meldalio.sport.presentation.ui.compose.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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

import coil.compose.AsyncImage

import de.meldalio.sport.isTalkBackEnabled
import de.meldalio.sport.R
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingDynamicEvent
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.page.groupelements.FavoriteLaneElementData
import de.meldalio.sport.domain.action.FavoriteLaneClicked
import de.meldalio.sport.domain.action.IAction
import de.meldalio.sport.presentation.ui.accessibility.getKeyActionsResetList
import de.meldalio.sport.presentation.ui.accessibility.getLaneKeyActions
import de.meldalio.sport.presentation.ui.accessibility.screenReaderManipulateLeagueName
import de.meldalio.sport.presentation.ui.accessibility.screenReaderManipulateTeamName
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper
import de.meldalio.sport.presentation.ui.accessibility.scrollToFirstVisibleItem
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.disableScreenReader
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.compose.invokeOnFocus
import de.meldalio.sport.presentation.ui.utils.getCms

/**
 * Draws one square logo panel. The panel registers the given requester through addFocusSettings,
 * so lane key handling can focus it by index, and its click reports the element's id, title,
 * tracking identifier and competition flag.
 */
@Composable
private fun FavoriteLaneItemComponent(
    data: FavoriteLaneElementData,
    requester: FocusRequester,
    onClick: (teamId: Int, teamName: String, trackingIdentifier: String, isCompetition: Boolean) -> Unit,
) {
    val context = LocalContext.current
    // The CMS web endpoint is the prefix for the logo path. If getCms() returns null or the
    // endpoint is null, orEmpty() makes the prefix empty and the image model is the logo path
    // alone.
    val baseUrl = context.getCms()?.endpoint_web.orEmpty()

    // The spoken text is picked by isCompetition: competitions go through
    // screenReaderManipulateLeagueName and teams through screenReaderManipulateTeamName.
    Box(
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.team_lane_panel_size))
            .background(colorResource(id = R.color.dark_blue_13))
            .addFocusSettings(
                focusProperties = CustomFocusProperties(
                    focusRequester = requester
                ),
                borderProperties = CustomFocusBorderProperties(),
                screenReaderText = if (data.isCompetition) data.title.screenReaderManipulateLeagueName()
                else data.title.screenReaderManipulateTeamName()
            )
            .clickable {
                // All four fields go to the caller unchanged, and the caller builds the action
                // from them.
                onClick(data.id, data.title, data.trackingIdentifier, data.isCompetition)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The image has no content description of its own. The panel's spoken text comes only from
        // the Box's focus settings.
        AsyncImage(
            model = "$baseUrl${data.logoPath}",
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .align(Alignment.Center)
        )
    }
}

@Composable
fun FavoriteLaneScreen(
    content: ContentGroup, focusHelper: FocusHelper, onClick: (IAction) -> Unit
) {
    val groupElement = content.groupElement
    // If groupElement is null or its data is not a List, the lane gets an empty list. No panels
    // are drawn and no requesters are created.
    val data = groupElement?.data as? List<*> ?: emptyList<Any>()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    val panelSpacer = dimensionResource(id = R.dimen.team_lane_panel_spacer)
    // With no remember keys, the navigation item is attached to the FocusHelper once, using
    // content.position as it is on first composition.
    val navigationItem = remember {
        focusHelper.attachAndGetParentNavigationItem(
            CommonNavigationItem(
                layoutPosition = content.position
            )
        )
    }

    // One requester per lane element, matched to items by index. The list is sized from data.size
    // and rebuilt whenever that size changes.
    val requesters = remember(data.size) { List(data.size) { FocusRequester() } }

    // The layout stacks a title, a 15dp gap, the lane and a bottom spacer.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // disableScreenReader is applied to the title text. The row below passes the same title,
        // through screenReaderManipulateLeagueName, to its own disableScreenReader call.
        Text(
            text = content.title,
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.page_padding_horizontal))
                .disableScreenReader(),
            color = Color.White,
            fontSize = 22.sp,
            fontFamily = fonts,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            lineHeight = 32.sp
        )

        Spacer(modifier = Modifier.height(15.dp))
        // Flings settle with an item at the start edge, which lines up with the start content
        // padding.
        val snapBehavior = rememberSnapFlingBehavior(listState, SnapPosition.Start)
        // Key actions are the lane actions from getLaneKeyActions, followed by the reset actions
        // from getKeyActionsResetList, all sharing this coroutine scope and list state.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .disableScreenReader(false, content.title.screenReaderManipulateLeagueName())
                .addFocusSettings(
                    keyActions = getLaneKeyActions(
                        coroutineScope, listState, focusManager, requesters
                    ).toMutableList().also {
                        it.addAll(getKeyActionsResetList(coroutineScope, context, listState))
                    },
                    focusProperties = CustomFocusProperties(
                        focusItem = navigationItem,
                        onFocusChanged = {
                            invokeOnFocus(it) {
                                // When the row gains focus and TalkBack is off, the list state and
                                // requesters go to scrollToFirstVisibleItem. When TalkBack is
                                // enabled, this step is skipped entirely.
                                if (!context.isTalkBackEnabled()) {
                                    scrollToFirstVisibleItem(listState, requesters)
                                }
                            }
                        }
                    )
                ),
            state = listState,
            contentPadding = PaddingValues(
                start = dimensionResource(id = R.dimen.page_padding_horizontal),
                end = getLanePaddingEnd()
            ),
            verticalAlignment = Alignment.CenterVertically,
            flingBehavior = snapBehavior,
        ) {
            // Each element is cast to FavoriteLaneElementData, so the list must hold only that
            // type. requesters[index] stays in range because both lists are sized from data.size.
            items(data.size) { index ->
                val item = data[index] as FavoriteLaneElementData
                // On click, the tracking event with the fixed "teams" label is sent first, for
                // both teams and competitions, and then the FavoriteLaneClicked action is sent.
                FavoriteLaneItemComponent(data = item, requester = requesters[index],
                    onClick = { teamId, title, trackingIdentifier, isCompetition ->
                        TealiumTracker.instance.track(
                            TrackingDynamicEvent.FavoriteLaneClick("teams", trackingIdentifier)
                        )
                        onClick(
                            FavoriteLaneClicked(
                                id = teamId,
                                title = title,
                                isCompetition = isCompetition
                            )
                        )
                    })
                // A spacer follows every panel, including the last one. The spacer width is part
                // of getLanePaddingEnd's sum.
                Spacer(modifier = Modifier.width(panelSpacer))
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.event_lane_spacer)))
    }
}

/**
 * Returns the row's trailing padding as the screen width minus one panel, the horizontal page
 * padding and one spacer.
 */
@Composable
private fun getLanePaddingEnd(): Dp {
    val deviceScreenWidth = LocalConfiguration.current.screenWidthDp.dp

    val laneMaxWidth =
        dimensionResource(id = R.dimen.team_lane_panel_size) + dimensionResource(id = R.dimen.page_padding_horizontal) + dimensionResource(
            id = R.dimen.team_lane_panel_spacer
        )

    // For example, on a 400dp screen with a 120dp panel, 24dp page padding and a 16dp spacer, the
    // sum is 160dp and the end padding is 240dp. That padding leaves room to scroll the last panel
    // toward the start.
    val paddingEndValue = deviceScreenWidth - laneMaxWidth

    // A screen narrower than the sum gives a negative value, which is clamped to 0dp because
    // PaddingValues does not accept negative padding.
    return if(paddingEndValue >= 0.dp) paddingEndValue else 0.dp
}
